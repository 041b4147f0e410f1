/*
 * Dispatches each emitted value to one of three behaviours chosen by the kind byte: relaunching a
 * transform job for the newest value, rendering a downloads snapshot into the downloads screen, or
 * turning table version arrays into sets of changed table names. The four untyped fields are
 * reinterpreted by each branch, so the constructor arguments must match the kind or the casts in
 * emit fail. State that outlives one emit sits in host: the holder of the running job for kind 0,
 * or the last seen versions for kind 2.
 */
package unnamed

import android.widget.TextView

import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collector whose behaviour is chosen by [kind]:
 * 0 restarts the transform for the latest value, 1 renders the downloads screen,
 * 2 emits the names of tables whose versions changed.
 */
@Suppress("UNCHECKED_CAST")
class DownloadListCollector : FlowCollector<Any?> {
    /**
     * Only 0 and 1 have their own branches in emit; every other value, including the 2 set by the
     * first constructor, goes to emitChangedTables.
     */
    private val kind: Byte
    /**
     * For kind 1, host is the DownloadsState, owner the DownloadsViewModel, extra the empty-list
     * TextView and target the storage TextView.
     */
    private val host: Any?
    private val owner: Any?
    private val extra: Any?
    private val target: Any?

    constructor(lastVersions: Ref.ObjectRef<*>, collector: FlowCollector<*>, tableNames: Array<String>, tableIds: IntArray) {
        // The Ref should start with a null element so the first emit reports every table name.
        kind = 2
        host = lastVersions
        target = collector
        owner = tableNames
        extra = tableIds
    }

    /**
     * Nothing checks the arguments here; a wrong type only shows up as a ClassCastException in
     * emit.
     */
    constructor(host: Any?, owner: Any?, extra: Any?, target: Any?, kind: Byte) {
        this.kind = kind
        this.host = host
        this.owner = owner
        this.extra = extra
        this.target = target
    }

    private suspend fun showDownloads(snapshot: DownloadsSnapshot) {
        val viewModel = owner as DownloadsViewModel
        val screen = host as DownloadsState
        screen.progress = snapshot.summary
        screen.waiting = snapshot.details
        val remaining = ArrayList<DownloadItem>()
        for (entry in snapshot.downloads) {
            val repository = viewModel.downloads
            val title = if (entry.type != "EPISODE") entry.title else null
            // The hidden checks run on the IO dispatcher one entry after another. The title is
            // passed only for entries whose type is not "EPISODE".
            val hidden = withContext(Dispatchers.IO) { repository.isHidden(entry.streamId, entry.seriesKey, title) }
            if (!hidden) {
                remaining.add(entry)
            }
        }
        // Active entries keep their incoming order, while ready ones are sorted. Each section gets
        // a header only when it is non-empty, so two active entries and one ready entry give five
        // rows.
        val active = remaining.filter { it.status != "READY" }
        val ready = remaining.filter { it.status == "READY" }.sortedWith(ListComparator(7))
        val rows = ArrayList<DownloadRow>()

        if (active.isNotEmpty()) {
            rows += DownloadHeaderRow(screen.getString(R.string.dl_section_active)!!)
            active.forEach { rows += DownloadItemRow(it) }
        }
        if (ready.isNotEmpty()) {
            rows += DownloadHeaderRow(screen.getString(R.string.dl_section_ready)!!)
            ready.forEach { rows += DownloadItemRow(it) }
        }
        val app = screen.requireActivity().application as FenreVelApp
        val settings = viewModel.settings.first()
        val (downloadedBytes, freeBytes, volumeNames) = withContext(Dispatchers.IO) { viewModel.storageUsage(app) }
        screen.placementLabels = volumeNames
        val adapter = screen.adapter

        // Same rows in the same order only need a rebind, which keeps focus where it is
        val unchanged = rows.size == screen.items.size &&
            rows.indices.all { ActivityViewModel.downloadKey(rows[it]) == ActivityViewModel.downloadKey(screen.items[it] as DownloadRow) }
        // Items are replaced before either notify call so the adapter binds the new rows.
        screen.items = rows
        if (unchanged) {
            adapter.notifyItemRangeChanged(0, rows.size)
        } else {
            // The focused row's tag and the focus flag are read before notifyDataSetChanged, which
            // can drop focus. The restore is posted so it runs after the list has laid out the new
            // rows.
            val focusedId = screen.list.focusedChild?.tag as? Long
            val hasFocus = screen.list.hasFocus()
            adapter.notifyDataSetChanged()
            if (hasFocus && rows.isNotEmpty()) {
                screen.list.post(FocusRestoreTask(rows, screen, focusedId, 3))
            }
        }

        // The empty view is visible exactly when no rows survived the filter.
        setVisible(extra as TextView, rows.isEmpty())
        val storageLabel = target as TextView
        val storageId = settings.downloadDir
        // A blank downloadDir uses the plain storage text. An id found in volumeNames adds that
        // volume's name. Any other id uses the unplugged text with the saved label, or "USB drive"
        // when the label is blank, and omits free space.
        val text = if (storageId.isBlank()) {
            screen.getString(R.string.dl_storage, formatBytes(downloadedBytes), formatBytes(freeBytes), snapshot.itemCount)
        } else if (volumeNames.containsKey(storageId)) {
            screen.getString(
                R.string.dl_storage_on,
                formatBytes(downloadedBytes),
                formatBytes(freeBytes),
                volumeNames.getValue(storageId),
                snapshot.itemCount
            )
        } else {
            val size = formatBytes(downloadedBytes)
            val label = settings.downloadDirLabel
            screen.getString(R.string.dl_storage_unplugged, size, if (label.isBlank()) "USB drive" else label, snapshot.itemCount)
        }
        storageLabel.text = text
    }

    /** Emits the names of tables whose version changed since the last call; the first call emits all of them. */
    private suspend fun emitChangedTables(versions: IntArray) {
        val tableNames = owner as Array<String>
        val collector = target as FlowCollector<Any?>
        val lastVersions = host as Ref.ObjectRef<IntArray?>
        // No previous versions means this is the first call, so all names are emitted without
        // comparing.
        if (lastVersions.element == null) {
            collector.emit(tableNames.toSet())
        } else {
            val tableIds = extra as IntArray
            val changed = ArrayList<String>()
            for ((index, name) in tableNames.withIndex()) {
                // tableIds maps each name to an index into both version arrays. For names [a, b],
                // ids [0, 3], previous[3] = 5 and versions[3] = 6, only b is emitted.
                val previous = checkNotNull(lastVersions.element)
                val tableId = tableIds[index]
                if (previous[tableId] != versions[tableId]) {
                    changed.add(name)
                }
            }
            // A call with no changes emits nothing downstream.
            if (changed.isNotEmpty()) {
                collector.emit(changed.toSet())
            }
        }
        // The new array is stored even when nothing was emitted, so the next call compares against
        // it.
        lastVersions.element = versions
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // The previous job is cancelled and joined before the next one starts, so at most
                // one transform per holder runs at a time.
                val previousJob = host as ActionHolder
                val running = previousJob.value as Job?
                if (running != null) {
                    running.cancel(ChildFlowCancellationException("Child of the scoped flow was cancelled"))
                    running.join()
                }
                val scope = owner as CoroutineScope
                val flow = extra as FlowHost
                val collector = target as FlowCollector<Any?>
                // UNDISPATCHED runs the transform in the caller's thread up to its first
                // suspension. The stored job is what the next value cancels.
                previousJob.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    flow.transform(collector, value)
                }
            }
            1 -> showDownloads(value as DownloadsSnapshot)
            else -> emitChangedTables(value as IntArray)
        }
    }
}
