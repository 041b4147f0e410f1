/*
 * Static entry point for Java that forwards to AppUtils.setVisible.
 */
package unnamed

import android.view.View

object UiUtils {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = AppUtils.setVisible(view, visible)
}
