/*
 * Lets a view call AppUtils.setVisible on itself with one flag.
 */
package unnamed

import android.view.View

fun View.setVisible(visible: Boolean) = AppUtils.setVisible(this, visible)
