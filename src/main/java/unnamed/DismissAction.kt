package unnamed

import android.app.Activity
import com.fenrevel.player.FenreVelApp

/**
 * "Later" on an update notice: closes the panel. A required update cannot be put off, so
 * dismissing it closes the app instead.
 */
class DismissAction(
    private val card: NoticeCard,
    private val app: FenreVelApp,
    private val activity: Activity,
    private val state: NoticeManager,
    private val request: NoticeRequest,
    private val kind: Int,
) : Action {
    override fun invoke(): Any {
        Brand.dismissNoticePanel(activity)
        if (request.required) activity.finishAffinity()
        return Unit
    }
}
