package unnamed

import android.view.KeyEvent

/** A main-content screen that sees keys before MainActivity's own handling. */
interface KeyHandlingScreen {
    /** True when the screen consumed [event]. */
    fun handleKey(event: KeyEvent): Boolean

    /** True while the screen keeps LEFT and the guide shortcuts for itself. */
    fun ownsFocus(): Boolean
}
