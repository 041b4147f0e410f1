package unnamed

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.fenrevel.player.R

/**
 * Back on a required update notice (kind 0) or Cancel during its download (kind 1): the panel is
 * not dismissed but set back to its offer, the "Update now" button with no status or progress;
 * Cancel first stops the running download.
 */
class UpdateAction(
    private val card: NoticeCard,
    private val progressBar: ProgressBar,
    private val root: View,
    private val activity: Activity,
    private val request: NoticeRequest,
    private val dismissAction: DismissAction,
    private val statusText: TextView,
    private val ref: ActionHolder,
    private val kind: Int,
) : Action {
    override fun invoke(): Any {
        if (kind == 1) card.downloadJob?.cancel()
        Brand.showNoticeAction(progressBar, root, activity, request, dismissAction, statusText, ref, null, R.string.notice_update_now)
        return Unit
    }
}
