package unnamed

import android.view.KeyEvent

/** A screen with a side panel that takes keys before the activity does. */
interface PanelKeyHandler {
    val isPanelVisible: Boolean

    fun onPanelKey(event: KeyEvent): Boolean

    fun dismissPanel()
}
