package unnamed

import android.view.View

/** Shows the view when [visible], else hides it. */
fun View.visibleIf(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** A byte count for display. */
fun formatBytes(bytes: Long): String = ViewUtils.formatSize(bytes)
