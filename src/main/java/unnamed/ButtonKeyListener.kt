package unnamed

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

/**
 * Keeps focus on a notice's two buttons: left and right move between them when both are shown,
 * up and down are held so focus cannot leave the notice.
 */
class ButtonKeyListener(
    private val primary: TextView,
    private val secondary: TextView,
    kind: Int,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN && secondary.visibility == View.VISIBLE) {
                    (if (view === primary) secondary else primary).requestFocus()
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> return true
        }
        return false
    }
}
