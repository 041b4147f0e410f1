package unnamed

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.fenrevel.player.R

/**
 * Back on a required update notice: the panel is not dismissed but set back to its offer, the
 * "Update now" button with no status or progress.
 */
class UpdateAction(
    card: NoticeCard,
    private val progressBar: ProgressBar,
    private val root: View,
    private val activity: Activity,
    private val request: NoticeRequest,
    private val dismissAction: DismissAction,
    private val statusText: TextView,
    private val ref: ActionHolder,
    kind: Int,
) : Action {
    override fun invoke(): Any {
        Brand.showNoticeAction(progressBar, root, activity, request, dismissAction, statusText, ref, null, R.string.notice_update_now)
        return Unit
    }
}
