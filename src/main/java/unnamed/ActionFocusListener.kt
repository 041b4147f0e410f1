package unnamed

import android.view.View
import com.fenrevel.player.ui.vod.VodDetailsActivity

/** Focusing a button of the details screen's action row scrolls the screen back to the top. */
class ActionFocusListener(private val activity: VodDetailsActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) activity.scrollView.smoothScrollTo(0, 0)
    }
}
