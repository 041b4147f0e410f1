package unnamed

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

/** The text prompt's buttons: kind 0 cancels, kind 1 accepts the text, as the keyboard's Done does. */
class DismissTextAction(
    private val activity: Activity,
    private val input: EditText,
    private val root: FrameLayout,
    private val overlay: FrameLayout,
    private val returnFocus: View?,
    private val done: Transformer,
    private val kind: Int,
) : Action {
    override fun invoke(): Any {
        Brand.dismissTextPrompt(activity, input, root, overlay, returnFocus, done, kind == 1)
        return Unit
    }
}
