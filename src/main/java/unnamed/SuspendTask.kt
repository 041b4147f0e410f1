package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first

/**
 * Background steps launched from several places, chosen by kind: 0 opens the app after boot when
 * auto start is on, 5 creates a channel group, 13 publishes the home-screen rows, 18 counts a notice as
 * displayed, 29 runs a block and completes [first] (a Job) with its outcome, 26 opens a watch-later row
 * of the recordings screen.
 */
class SuspendTask private constructor(
    private val first: Any,
    private val second: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(app: FenreVelApp, pending: BroadcastReceiver.PendingResult, completion: Continuation<*>?, kind: Byte) :
        this(app, pending, kind)

    constructor(graph: AppComponent, publisher: HomeScreenPublisher, completion: Continuation<*>?, kind: Byte) :
        this(publisher, graph, kind)

    constructor(activity: Activity, notice: Notice, completion: Continuation<*>?, kind: Int) :
        this(activity, notice, kind.toByte())

    constructor(job: Job, block: SuspendFunction2, completion: Continuation<*>?, kind: Byte) :
        this(job, block, kind)

    constructor(screen: ChannelScreen, entry: ReminderEntry, completion: Continuation<*>?, kind: Byte) :
        this(screen, entry, kind)

    /** Kind 5: a new channel group named [name] (the text the group prompt gave), then [onDone]. */
    constructor(name: String, actions: ChannelActions, onDone: Action, completion: Continuation<*>?, kind: Byte) :
        this(actions, Pair(name, onDone), kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                val app = first as FenreVelApp
                try {
                    // From Android 10 a background start needs the overlay permission.
                    val allowed = Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(app)
                    if (allowed && app.getGraph().settings.first().autoStartOnBoot) {
                        app.startActivity(Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                } finally {
                    (second as BroadcastReceiver.PendingResult).finish()
                }
            }
            5 -> {
                val (name, onDone) = second as Pair<*, *>
                (first as ChannelActions).createGroup(name as String, onDone as Action)
            }
            13 -> (first as HomeScreenPublisher).publishIfSupported()
            18 -> ((first as Activity).application as FenreVelApp).getNotices().recordDisplay(second as Notice)
            26 -> openWatchLater(first as ChannelScreen, second as ReminderEntry)
            else -> {
                val job = first as CompletableJob
                @Suppress("UNCHECKED_CAST")
                val block = second as suspend (CoroutineScope) -> Any?
                try {
                    block(scope)
                    job.complete()
                } catch (e: Throwable) {
                    job.completeExceptionally(e)
                }
            }
        }
    }

    /** A watch-later row picked: live while it airs, from the archive once it has ended, else when it starts. */
    private suspend fun openWatchLater(screen: ChannelScreen, entry: ReminderEntry) {
        val activity = screen.requireHostActivity() as MainActivity
        val row = AppUtils.graph(activity).channelLookup.findByRef(entry.channelRef)
        if (row == null) {
            ViewUtils.showToast(activity, "That channel is no longer in your playlists")
            return
        }
        val now = System.currentTimeMillis()
        val programme = Programme(entry.startMs, entry.endMs, entry.epgId, entry.title, entry.description)
        when {
            entry.startMs > now -> ViewUtils.showToast(activity, "Starts at " + ViewUtils.formatTime(entry.startMs))
            entry.endMs > now -> activity.runIfUnlocked(row, OpenScreenAction(null, activity, row, listOf(row), 0))
            CatchupRules.canReplay(null, row.channel, programme) ->
                activity.runIfUnlocked(row, OpenScreenAction(programme, activity, row, listOf(row), 0))
            else -> ViewUtils.showToast(activity, "This programme is no longer in the channel's archive")
        }
    }
}
