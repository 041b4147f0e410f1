package unnamed

import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs an ad event ([task]) against the app's ad feed, as a block launched in the app's scope. */
class AppCoroutineTask(
    private val task: FeedRefreshCoroutine,
    private val app: FenreVelApp,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task(app.ads)
    }
}
