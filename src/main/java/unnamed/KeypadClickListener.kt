package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** A key of the on-screen PIN pad: a digit, "⌫" (delete) or "OK" (submit). */
class KeypadClickListener(
    private val key: String,
    private val digits: StringBuilder,
    private val dotsView: TextView,
    private val messageView: TextView,
    private val activity: Activity,
    private val onSubmit: SuspendFunction2,
    private val root: FrameLayout,
    private val overlay: View,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (key) {
            "OK" -> {
                Brand.submitPin(digits, messageView, activity, onSubmit, root, overlay, dotsView)
                return
            }
            "⌫" -> if (digits.isNotEmpty()) digits.setLength(digits.length - 1)
            else -> digits.append(key)
        }
        Brand.updateDots(dotsView, digits)
    }
}
