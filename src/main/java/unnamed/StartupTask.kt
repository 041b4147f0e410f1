package unnamed

import android.os.Bundle
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up work. Kinds 0 and 1 run in the app scope: 0 sends the notice events still pending, 1
 * checks the notice feed. Kind 4 runs when MainActivity is created: a fresh start plays the
 * channel its intent names.
 */
class StartupTask private constructor(
    private val target: Any,
    private val saved: Bundle?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(app: FenreVelApp, completion: Continuation<*>?, kind: Byte) : this(app, null, kind.toInt())

    constructor(activity: MainActivity, saved: Bundle?, completion: Continuation<*>?, kind: Int) :
        this(activity, saved, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (target as FenreVelApp).getNotices().syncPending()
            1 -> NoticeChecker((target as FenreVelApp).getNotices(), false).check()
            else -> {
                val activity = target as MainActivity
                // After recreation the intent was already handled.
                if (saved == null) activity.playFromIntent(activity.intent)
            }
        }
    }
}
