/*
 * Runs one of many small suspend tasks through a single suspend (Any?) -> Any? function: invoke
 * picks a private method by caseIndex and casts the four slots to the types that method expects.
 * Only case 10 uses the invoke receiver, and some cases leave some slots unused. The tasks include
 * group and download menu actions, sync requests, download cleanup and live stats, profile
 * switching, settings saves, table-change streams, hero and season loading, and moving a worker to
 * the foreground. Apart from the slots, the class keeps no state of its own, so each instance
 * depends on its caller putting the right objects in the right slot.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.alerts.NewEpisodeWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ProgrammeCleaner.runInTransaction
import unnamed.SuspendDatabaseCalls.performSuspending
import java.io.File

/**
 * Several suspend bodies sharing one class: [caseIndex] picks the body and the slots hold
 * the values it works on.
 */
class PlaybackActionCoroutine(
    private val caseIndex: Int,
    private var slot1: Any?,
    private var slot2: Any?,
    private var slot3: Any?,
    private val slot4: Any?
) : suspend (Any?) -> Any? {

    /**
     * The casts only hold when the caller fills each slot for the chosen case. A mismatched slot
     * fails with ClassCastException on the first cast that reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? = when (caseIndex) {
        // handleGroupAction returns Unit, which is not null, so newGroup runs only when slot3
        // holds no group row.
        0 -> (slot3 as GroupFlagRow?)?.let { handleGroupAction(slot1 as MenuItem2, slot2 as ChannelActions, it, slot4 as Action) }
            ?: newGroup(slot2 as ChannelActions, slot4 as Action)
        1 -> refreshSyncRequest(slot2 as IwSyncManager, slot3 as String, slot4 as String)
        2 -> downloadCleanup(slot4 as DownloadManager)
        3 -> downloadItemAction(slot1 as MenuItem2, slot2 as ActivityViewModel, slot3 as DownloadItem, slot4 as AppContainer)
        4 -> showDownloadStats(slot1 as AppContainer, slot2 as ActivityViewModel, slot3 as TextView, slot4 as TextView)
        5 -> switchProfile(slot1 as AppContainer, slot2 as Profile, slot3 as FragmentActivity, slot4 as ProfileSwitchListener)
        // slot1 and slot2 are not read here.
        6 -> runLocked(slot3 as Mutex, slot4 as suspend CoroutineScope.() -> Unit)
        7 -> savePlaybackSettings(slot1 as PlaylistSettingsFragment, slot2 as PlaybackSettings, slot3 as ContentReloader, slot4 as FenreVelApp)
        8 -> renamePlaylist(slot1 as AppContainer, slot2 as AccountRecord, slot3 as PlaylistSettingsFragment, slot4 as String)
        9 -> saveGuideSettings(slot1 as PlaylistSettingsFragment, slot2 as GuideSettings, slot3 as ContentReloader, slot4 as FenreVelApp)
        // Unlike every other case, this one casts the invoke receiver into the collector that
        // receives the emitted sets.
        10 -> emitInvalidations(receiver as FlowCollector<Set<String>>, slot2 as TableObserver, slot3 as IntArray, slot4 as Array<String>)
        11 -> loadHeroDetails(slot2 as HomeFragment, slot3 as MediaItem, slot4 as HomeRow)
        12 -> loadSeasons(slot3 as SeriesRepository, slot4 as SeriesRequest)
        else -> promoteToForeground(slot1 as WorkerTask, slot2 as WorkSpecRow, slot3 as ForegroundUpdater, slot4 as Context)
    }

    /** The "new group" entry of a header without a group: asks for the name and creates it. */
    private fun newGroup(actions: ChannelActions, onDone: Action) {
        // The group is created only in the text prompt's callback, which also passes onDone on to
        // createGroup.
        Brand.promptText(actions.activity, actions.string(R.string.menu_new_group)) { name -> actions.createGroup(name, onDone) }
    }

    /**
     * Only "delete" falls through to the onDone.run() at the end. The prompt, hide, lock and sort
     * branches return early because they call onDone later or pass it on, and unknown keys do
     * nothing.
     */
    private suspend fun handleGroupAction(option: MenuItem2, actions: ChannelActions, group: GroupFlagRow, onDone: Action) {
        when (option.key) {
            "delete" -> {
                val groups = actions.data.groups
                val groupId = group.id
                // groupId is read before the transaction, so the lambda captures only the id and
                // not the row.
                runInTransaction(groups.database) { groups.deleteGroupFlags(groupId) }
            }
            "rename" -> {
                Brand.promptText(actions.activity, "Rename group", group.name) { name -> actions.renameGroup(group, name, onDone) }
                return
            }
            "new" -> {
                Brand.promptText(actions.activity, actions.string(R.string.menu_new_group)) { name -> actions.createGroup(name, onDone) }
                return
            }
            "hide" -> {
                // The group is hidden by storing a copy with hidden set to true, and the row
                // itself is not deleted.
                actions.data.groups.update(group.copy(hidden = true))
                showMessage(
                    actions.activity,
                    "Group hidden. Show it again from Settings › Channels and guide › Hidden channels and groups."
                )
                onDone.run()
                return
            }
            "lock" -> {
                // The lock toggle runs inside runUnlocked on the parental lock.
                actions.parentalLock.runUnlocked { actions.toggleGroupLock(group, onDone) }
                return
            }
            "sort" -> {
                // The chosen option's key is passed to sortGroup as the sort value, and the pairs
                // in sortOptions supply each item's key and label.
                val onSortPicked: (String) -> Unit = { sort -> actions.sortGroup(group, sort, onDone) }
                val options = ChannelActions.sortOptions.map { MenuItem2(it.first, it.second) }
                Brand.chooseOption(actions.activity, actions.string(R.string.menu_sorting), options, null) { picked -> onSortPicked(picked.key) }
                return
            }
            else -> return
        }
        onDone.run()
    }

    /**
     * Serves `/sync/hello`, `/sync/state` and `/sync/apply`.
     * Returns a status + JSON body.
     */
    private suspend fun refreshSyncRequest(manager: IwSyncManager, path: String, body: String): Pair<Int, String> =
        if (!manager.isEnabled()) Pair(403, "{}") else runCatching {
            // A disabled manager answers 403 before the path is looked at. An unknown path gives
            // 404. Any exception thrown by hello or handle gives 400, and the failure message is
            // logged under "IwSync".
            when (path) {
                "/sync/hello" -> manager.hello(body)
                "/sync/state", "/sync/apply" -> manager.handle(path, body)
                else -> Pair(404, "{}")
            }
        }.getOrElse { Pair(400, "{}").also { _ -> Log.i("IwSync", "request on $path failed: ${it.message}") } }

    /**
     * Re-checks interrupted downloads and downloads whose file is gone, then deletes files in the
     * download folders whose name is not a recorded download file name.
     */
    private suspend fun downloadCleanup(manager: DownloadManager) {
        val dao = manager.dao()
        val cutoff = manager.cutoffTime()
        // Interrupted downloads older than the manager's cutoff time are reconciled first.
        val interrupted = performSuspending(dao.db, true, false) { selectInterrupted(it, cutoff) }
        for (item in interrupted) {
            manager.reconcile(item)
        }
        val completed = performSuspending(manager.dao().db, true, false) { selectCompleted(it) }
        for (item in completed) {
            // A completed item is reconciled only when its path is one the file store manages and
            // its file is missing, so files outside those paths are never checked.
            if (manager.files.isManagedPath(item.localPath) && !manager.files.fileFor(item).exists()) {
                manager.reconcile(item)
            }
        }
        val files = manager.files
        // The set of names to keep is built after both reconcile passes, so it reflects any rows
        // they changed. Names are compared without folders, so a file whose name matches a
        // recorded name survives in every folder.
        val keep = manager.dao().all().map { it.fileName }.toSet()
        // mkdirs makes sure the internal downloads folder exists before it is listed.
        val dir = File(files.context.filesDir, "downloads").apply { mkdirs() }
        val extraDirs = files.storageLocations().mapNotNull { location -> location.path?.let { File(it) } }
        for (folder in listOf(dir) + extraDirs) {
            try {
                // Subfolders are kept because of the isFile check, and a null listing removes
                // nothing. The catch covers one folder at a time, so a failure in one folder does
                // not stop the rest.
                folder.listFiles()?.filter { it.isFile && it.name !in keep }?.forEach { it.delete() }
            } catch (e: Throwable) {
                // A folder that cannot be read is skipped.
            }
        }
    }

    /**
     * Only "delete" reaches the message at the end. Resume, play and pause return early, and
     * unknown keys do nothing.
     */
    private suspend fun downloadItemAction(option: MenuItem2, holder: ActivityViewModel, item: DownloadItem, container: AppContainer) {
        when (option.key) {
            "delete" -> container.downloads().delete(item.id)
            "resume" -> {
                container.downloads().resume(item.id)
                return
            }
            "play" -> {
                ActivityViewModel.playDownload(holder.requireActivity(), item)
                return
            }
            "pause" -> {
                container.downloads().pause(item.id)
                return
            }
            else -> return
        }
        showMessage(holder.requireContext(), holder.getString(R.string.dl_msg_deleted))
    }

    private suspend fun showDownloadStats(container: AppContainer, holder: ActivityViewModel, firstView: TextView, secondView: TextView) {
        container.downloads().refresh()
        // stored re-runs countDownloads whenever the "downloads" table changes.
        val stored = observeTable(container.downloads().dao().db, arrayOf("downloads")) { countDownloads(it) }
        // combine emits nothing until all four flows have produced a value. After that, a change
        // in any of them sends a new list in the fixed order rows, progress, queue, space. collect
        // suspends for as long as the flows keep running.
        combine(
            stored,
            container.downloads().progress,
            container.downloads().queueState(),
            container.storage.state
        ) { rows, progress, queue, space -> listOf(rows, progress, queue, space) }
            .collect { values -> holder.showStats(container, firstView, secondView, values) }
    }

    private suspend fun switchProfile(container: AppContainer, profile: Profile, activity: FragmentActivity, listener: ProfileSwitchListener) {
        val profiles = container.profiles
        // Branch 0 switches straight away. Branch 1 asks for the target profile's PIN. Branch 2
        // asks for the parental PIN and names the current profile in the prompt.
        when (profiles.accessFor(profile.id).ordinal) {
            0 -> activateProfile(container, profile, listener)
            1 -> {
                val prompt = activity.getString(R.string.profiles_pin_for, profile.name)
                // The callback returns whether the PIN matched, and it switches profiles only on a
                // match.
                Brand.askPin(activity, prompt) { pin ->
                    profiles.checkPin(profile.id, pin).also { if (it) activateProfile(container, profile, listener) }
                }
            }
            2 -> {
                val current = profiles.current()
                val prompt = activity.getString(R.string.profiles_parental_to_leave, current.name)
                // Here activation is launched in the activity's lifecycleScope, so it is cancelled
                // together with that scope.
                val onUnlocked = { activity.lifecycleScope.launch { activateProfile(container, profile, listener) } }
                Brand.askPin(activity, prompt) { pin ->
                    checkParentalPin(activity, pin).also { if (it) onUnlocked() }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun runLocked(mutex: Mutex, block: suspend CoroutineScope.() -> Unit) {
        mutex.withLock {
            // coroutineScope waits for every child coroutine that block launches, so the mutex is
            // held until all of them finish.
            coroutineScope { block() }
        }
    }

    /**
     * The settings are saved first, and only then are the playlists reloaded and the new-episode
     * worker scheduled.
     */
    private suspend fun savePlaybackSettings(fragment: PlaylistSettingsFragment, settings: PlaybackSettings, reloader: ContentReloader, app: FenreVelApp) {
        appGraph(fragment).settings.save(settings)
        reloader.reloadPlaylists()
        NewEpisodeWorker.schedule(app)
    }

    /**
     * The name is trimmed everywhere, so " News " becomes "News". If no stored playlist is found,
     * the header and the on-screen title still change, but nothing is written.
     */
    private suspend fun renamePlaylist(container: AppContainer, playlist: AccountRecord, fragment: PlaylistSettingsFragment, name: String) {
        val stored = container.playlists.find(playlist.id)
        if (stored != null) {
            container.playlists.update(stored.copy(name = name.trim()))
        }
        fragment.viewModel.header.setTitle(name.trim())
        val title = name.trim()
        // The title view is updated only when the fragment has a view and that view contains
        // R.id.decor_title.
        fragment.view?.findViewById<TextView>(R.id.decor_title)?.text = title
    }

    /**
     * This works like savePlaybackSettings, except that it reloads the guide instead of the
     * playlists.
     */
    private suspend fun saveGuideSettings(fragment: PlaylistSettingsFragment, settings: GuideSettings, reloader: ContentReloader, app: FenreVelApp) {
        appGraph(fragment).settings.save(settings)
        reloader.reloadGuide()
        NewEpisodeWorker.schedule(app)
    }

    /** Forwards changes of the observed tables to [collector] until the collection is cancelled. */
    private suspend fun emitInvalidations(
        collector: FlowCollector<Set<String>>,
        tracker: TableObserver,
        tableIds: IntArray,
        tableNames: Array<String>
    ) {
        // When onAdded returns true, the triggers are synced on the database context before any
        // invalidation is collected.
        if (tracker.observedTables.onAdded(tableIds)) {
            withContext(databaseContext(tracker.database, false)) { tracker.syncTriggers() }
        }
        try {
            // Each name is paired with the table id at the same index, so tableNames must not be
            // longer than tableIds. For example, ids [3, 7] with names ["a", "b"] and changed ids
            // {7} emit {"b"}.
            tracker.invalidations.collect { changedIds ->
                val changed = tableNames.filterIndexed { index, _ -> tableIds[index] in changedIds }.toSet()
                // Empty sets are dropped. Every other change is emitted, even when equal to the last
                // one, so each modification reaches the collector.
                if (changed.isNotEmpty()) {
                    collector.emit(changed)
                }
            }
        } finally {
            // Running onRemoved in finally balances the onAdded call on cancellation, on error or
            // on normal completion.
            tracker.observedTables.onRemoved(tableIds)
        }
    }

    private suspend fun loadHeroDetails(fragment: HomeFragment, item: MediaItem, row: HomeRow) {
        // Cancelling during this 400 ms delay stops the method before any details are loaded.
        delay(400L)
        // Any failure, including one from appGraph, turns into null, so nothing is cached or
        // bound.
        val details = runCatching {
            val series = appGraph(fragment).series
            withContext(Dispatchers.IO) { series.loadDetails(item) }
        }.getOrNull()
        if (details != null) {
            // The details are cached even when the hero is no longer showing this row, so a later
            // focus can reuse them.
            fragment.detailsCache[item.id] = details
            // The hero is bound only if it is still visible and the focused row is still the row
            // that started this load.
            if (fragment.heroVisible && fragment.focusedRow == row) {
                fragment.hero.bind(row, details)
            }
        }
    }

    /** Returns the seasons of a series, from the local episode table or else from the playlist's server. */
    private suspend fun loadSeasons(repository: SeriesRepository, request: SeriesRequest): List<Season> {
        val database = repository.database
        val cached = performSuspending(database.episodeDao().db, true, false) {
            selectEpisodes(it, request.sourceId, request.seriesId)
        }
        // The local rows are grouped by season number in ascending order. For example, rows for
        // seasons 2 and 1 become "Season 1" and then "Season 2". Within a season, rows keep the
        // order the query returned them in.
        if (cached.isNotEmpty()) {
            return cached.groupBy { it.season }.toSortedMap().map { (season, rows) ->
                Season(
                    season,
                    "Season $season",
                    rows.map { Episode(it.sourceKey, it.seriesKey, it.season, it.number, it.title, it.streamUrl, it.plot, it.durationSec, it.posterUrl) }
                )
            }
        }
        // An unknown source id returns an empty list without any network call.
        val playlist = repository.sources.find(request.sourceId) ?: return emptyList()
        val client = repository.clientFactory.create(playlist, repository.headerProvider.value())
        val seasons = client.fetchSeasons(request.seriesId)
        val dao = database.episodeDao()
        val rows = ArrayList<EpisodeRow>()
        for (season in seasons) {
            rows.addAll(season.episodes.map { it.toEntity(request.sourceId) })
        }
        // Every fetched episode is stored under the request's source id, so the next call can
        // answer from the local table. The seasons are returned in the order they were fetched,
        // not sorted.
        dao.insertAll(rows)
        return seasons
    }

    private suspend fun promoteToForeground(worker: WorkerTask, spec: WorkSpecRow, updater: ForegroundUpdater, context: Context): Any? {
        // A worker that gives no ForegroundInfo fails here with an IllegalStateException that
        // names its class.
        val info = awaitForWorker(worker.foregroundInfo(), worker)
            ?: error("Worker was marked important (" + spec.workerClassName + ") but did not provide ForegroundInfo")
        WorkLogger.get()
        val id = worker.parameters.id
        val executor = updater.taskExecutor.serialExecutor
        // The foreground change runs on the updater's serial executor, and the call suspends until
        // that future completes.
        val future = futureOf(ExecutorTask(executor, "setForegroundAsync") { updater.applyForeground(id, info, context) })
        return awaitFuture(future)
    }

    companion object {
        /** Makes [profile] the active profile and notifies [listener]. */
        @JvmStatic
        suspend fun activateProfile(container: AppContainer, profile: Profile, listener: ProfileSwitchListener) {
            // The profile is activated before the listener is told, so the listener sees the new
            // active profile.
            container.profiles.activate(profile.id)
            listener.onProfileSwitched()
        }
    }
}
