package unnamed

import android.content.BroadcastReceiver
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.multiview.MultiviewActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 6 uploads the stored crash reports at start, kind 1 re-arms the reminders after a boot or
 * an update, kind 8 fills the first multiview tile with the channel the intent names.
 */
class SuspendTaskLambda private constructor(
    private val first: Any,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(app: FenreVelApp, reporter: CrashReporter, completion: Continuation<*>?, kind: Byte) :
        this(app, reporter, kind.toInt())

    constructor(app: FenreVelApp, pending: BroadcastReceiver.PendingResult, completion: Continuation<*>?, kind: Byte) :
        this(app, pending, kind.toInt())

    constructor(activity: MultiviewActivity, completion: Continuation<*>?, kind: Byte) : this(activity, null, kind.toInt())

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> {
                val app = first as FenreVelApp
                // The upload blocks on HTTP, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    CrashReportUploader(app, app.getGraph().httpClient, second, null, 0).invokeSuspend(Unit)
                }
            }
            1 -> {
                val app = first as FenreVelApp
                try {
                    app.getGraph().reminderScheduler.rescheduleAll()
                } finally {
                    (second as BroadcastReceiver.PendingResult).finish()
                }
            }
            else -> {
                val activity = first as MultiviewActivity
                activity.layoutTiles(activity.activeCount)
                val ref = activity.intent.getStringExtra("first_ref") ?: return
                val row = AppUtils.graph(activity).data().channelLookup.findByRef(ref) ?: return
                val tile = activity.tiles[0]
                tile.play(row)
                activity.focusTile(tile)
            }
        }
    }
}
