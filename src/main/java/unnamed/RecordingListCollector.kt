/*
 * Acts as a flow collector whose kind byte picks the behaviour: forwarding operators that skip the
 * first value, stop when a predicate fails, run an action first or map preferences to settings,
 * and UI sinks that render the recordings list, refresh VOD episode adapters or hand state to a
 * renderer. The owner and target fields are cast differently by each branch. Counters and
 * signatures that must persist between emits live in Ref objects passed in. invokeSuspend lets a
 * caller holding a raw continuation drive emit.
 */
package unnamed

import android.widget.TextView
import androidx.datastore.preferences.core.Preferences

import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector whose behaviour is chosen by [kind]:
 * 0 skips the first value, 1 forwards values while a predicate holds, 2 runs an action before forwarding,
 * 3 renders the recordings screen, 4 maps preferences to settings, 5 refreshes the VOD download rows,
 * anything else hands the value to a renderer.
 */
@Suppress("UNCHECKED_CAST")
class RecordingListCollector : FlowCollector<Any?> {
    /**
     * Values 0 to 5 have their own branches; any other value passes the value to the StateRenderer
     * held in owner.
     */
    private val kind: Byte
    /**
     * The forwarding kinds keep their downstream collector in target, except kind 5, which keeps
     * its last signature there.
     */
    private val owner: Any?
    private val target: Any?

    constructor(target: FlowCollector<*>, owner: Any?, kind: Byte) {
        // Both constructors fill the same two fields and differ only in argument order.
        this.kind = kind
        this.target = target
        this.owner = owner
    }

    constructor(owner: Any?, target: Any?, kind: Byte) {
        this.kind = kind
        this.owner = owner
        this.target = target
    }

    private suspend fun showRecordings(triple: Triple<List<DataCopier>, List<CancelReminder>, List<ReminderEntry>>) {
        val screen = owner as ChannelScreen
        val (recordings, reminders, watchLater) = triple
        val remaining = ArrayList<DataCopier>()
        // The repository is looked up from the app graph on each pass, and each hidden check runs
        // on the IO dispatcher in turn.
        for (recording in recordings) {
            val repository = ViewUtils.getApp(screen.requireContext()).graph.recordings
            val hidden = withContext(Dispatchers.IO) { repository.isHidden(recording.id, recording.title) }
            if (!hidden) {
                remaining.add(recording)
            }
        }
        val now = System.currentTimeMillis()
        val rows = ArrayList<Any>()
        // Sections appear in the fixed order ongoing, scheduled, completed, then failed and
        // cancelled together. A recording in any other state is never shown.
        addSection(rows, screen, R.string.rec_ongoing, remaining.filter { it.state == "RECORDING" })
        addSection(rows, screen, R.string.rec_scheduled, remaining.filter { it.state == "SCHEDULED" }.sortedWith(ListComparator(21)))
        addSection(rows, screen, R.string.rec_completed, remaining.filter { it.state == "COMPLETED" }.sortedWith(ListComparator(23)))
        addSection(rows, screen, R.string.rec_failed, remaining.filter { it.state == "FAILED" || it.state == "CANCELLED" }.sortedWith(ListComparator(24)))
        if (watchLater.isNotEmpty()) {
            rows += HeaderItem("Watch later")
            watchLater.forEach { rows += ReminderItem(it) }
        }
        // Only reminders starting strictly after now are listed, so one starting at exactly now is
        // dropped.
        val upcoming = reminders.filter { it.start > now }.sortedWith(ListComparator(22))
        if (upcoming.isNotEmpty()) {
            rows += HeaderItem("Reminders")
            upcoming.forEach { rows += UpcomingReminderItem(it) }
        }
        // Focus is read before the full refresh, which can drop it. The restore is posted only
        // when there are rows to focus.
        val hasFocus = screen.list.hasFocus()
        screen.items = rows
        screen.adapter.notifyDataSetChanged()
        val emptyView = target as TextView
        setVisible(emptyView, rows.isEmpty())
        if (hasFocus && rows.isNotEmpty()) {
            screen.list.post(FocusTask(screen, 27))
        }
    }

    /** [emit] for a caller that passes its continuation: Unit, or COROUTINE_SUSPENDED. */
    fun invokeSuspend(value: Any?, continuation: Continuation<*>): Any? {
        // Returns Unit when emit finishes without suspending, otherwise COROUTINE_SUSPENDED, with
        // the continuation resumed when emit completes.
        val work: suspend () -> Unit = { emit(value) }
        @Suppress("UNCHECKED_CAST")
        return work.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // The counter starts the skip. From 0, the first value only bumps it to 1 and is
                // dropped, and later values pass through. A counter that is already 1 drops
                // nothing.
                val skipped = owner as Ref.IntRef
                if (skipped.element >= 1) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = skipped.element + 1
                }
            }
            1 -> {
                val predicate = owner as suspend (Any?) -> Boolean
                if (!predicate(value)) {
                    // The failing value is not forwarded, and the exception carries this collector
                    // so whoever catches it can tell which collector aborted.
                    throw FlowAbortedException(this)
                }
                (target as FlowCollector<Any?>).emit(value)
            }
            2 -> {
                // The action finishes before the value is forwarded; if it throws, the value never
                // reaches target.
                val action = owner as suspend (Any?) -> Any?
                action(value)
                (target as FlowCollector<Any?>).emit(value)
            }
            3 -> showRecordings(value as Triple<List<DataCopier>, List<CancelReminder>, List<ReminderEntry>>)
            4 -> {
                val preferences = value as Preferences
                val store = owner as AppComponents
                // When the key is absent, preferences[key] is null and parseSettings receives
                // null.
                val key = store.database as Preferences.Key<String>
                (target as FlowCollector<Any?>).emit(store.parseSettings(preferences[key]))
            }
            5 -> {
                val downloads = value as List<DownloadItem>
                // downloadsByKey is replaced on every emit, keeping the last item for a duplicate
                // key. The adapters are refreshed only when the sorted, joined signature differs
                // from the stored one.
                val lastSignature = target as Ref.ObjectRef<String?>
                val activity = owner as VodDetailsActivity
                activity.downloadsByKey = downloads.associateBy { it.key }
                val signature = downloads.sortedWith(DownloadComparator(4)).joinToString(transform = DownloadKeyFormatter(15))
                if (signature != lastSignature.element) {
                    lastSignature.element = signature
                    for (adapter in activity.episodeAdapters) {
                        adapter.notifyItemRangeChanged(0, adapter.items.size)
                    }
                }
            }
            else -> (owner as StateRenderer).render(target as RenderTarget, value as ScreenState)
        }
    }

    /**
     * A section adds its header plus one row per item, or nothing at all when the list is empty.
     */
    private fun addSection(list: ArrayList<Any>, screen: ChannelScreen, res: Int, items: List<DataCopier>) {
        if (items.isNotEmpty()) {
            list.add(HeaderItem(screen.getString(res)!!))
            items.forEach { list.add(RecordingItem(it)) }
        }
    }
}
