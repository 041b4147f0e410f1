package unnamed

import android.app.Activity
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.launch

/**
 * OK / Back on a notice panel: closes it. Outside preview the close is counted, which also marks
 * a MUST_OK notice ([isMustOk]: closed only by its button) handled.
 */
class NoticeDismissAction(
    private val preview: Boolean,
    private val app: FenreVelApp,
    private val activity: Activity,
    private val isMustOk: Boolean,
    private val notice: Notice,
) : Action {
    override fun invoke(): Any {
        Brand.dismissNoticePanel(activity)
        if (!preview) app.scope.launch { app.notices.recordDismiss(notice) }
        return Unit
    }
}
