package unnamed

import android.view.KeyEvent
import android.widget.GridLayout
import android.widget.TextView

/**
 * Remote keys on the PIN pad: a digit is added and its key focused, Delete removes the last digit.
 * Returns whether the key was used.
 */
class KeyDispatcher(
    private val digits: StringBuilder,
    private val keys: GridLayout,
    private val dotsView: TextView,
    kind: Int,
) : Transformer {
    override fun invoke(key: Any?): Any {
        val keyCode = key as Int
        when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                val digit = keyCode - KeyEvent.KEYCODE_0
                digits.append(digit)
                // Keys run 1..9, then Delete, 0 and OK, so 0 is child 10.
                keys.getChildAt(if (digit == 0) 10 else digit - 1)?.requestFocus()
            }
            KeyEvent.KEYCODE_DEL -> if (digits.isNotEmpty()) digits.setLength(digits.length - 1)
            else -> return false
        }
        Brand.updateDots(dotsView, digits)
        return true
    }
}
