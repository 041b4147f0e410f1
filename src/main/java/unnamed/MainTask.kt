package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * One of MainActivity's background tasks, picked by [kind] as in MainActivityActionsCoroutine:
 * 6 starts the flow collectors for the activity's lifecycle, 8 shows the recently watched list.
 */
class MainTask(activity: MainActivity, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    private val body = MainActivityActionsCoroutine(activity, kind.toByte())

    override suspend fun invoke(scope: CoroutineScope) = body.run()
}
