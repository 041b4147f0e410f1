/*
 * Submits an entered PIN and, on success, removes the PIN pad from the activity's content view and
 * refocuses the view stored on it; on failure it clears the typed digits, redraws the dots and
 * shows the returned error.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrevel.player.R

class PinPadRemover(
    private val submit: suspend (String) -> String?,
    private val pin: String,
    private val container: FrameLayout,
    private val pinPadView: View,
    private val host: Activity,
    private val digits: StringBuilder,
    private val messageView: TextView,
    private val dotsView: TextView,
) {
    suspend fun run() {
        val error = submit(pin)
        if (error == null) {
            // Only close the pad if it is still the one this request belongs to
            if (container.findViewWithTag<View>("iw_pin_pad") === pinPadView) {
                val frameLayout = host.findViewById<FrameLayout>(android.R.id.content)
                // The pad is looked up again in the content root, which is where it is removed
                // from.
                val findViewWithTag = frameLayout.findViewWithTag<View>("iw_pin_pad")
                if (findViewWithTag != null) {
                    frameLayout.removeView(findViewWithTag)
                    // Give focus back to the view stored on the pad
                    val view = findViewWithTag.getTag(R.id.title) as? View
                    view?.requestFocus()
                }
            }
        } else {
            // Clearing the shared builder makes the next attempt start from no digits.
            digits.setLength(0)
            Intrinsics2.updatePinDots(dotsView, digits)
            messageView.text = error
        }
    }
}
