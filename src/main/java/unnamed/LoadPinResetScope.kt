/*
 * Groups suspend helpers that run UI and data work from coroutines. Two of them update a shared
 * state holder as a locked read-modify-write, so one caller's load, transform and publish steps
 * never interleave with another's. The others start a channel tile's playback, show a recovered
 * PIN in a dialog, launch playback, reload a playlist with progress, and pass search results to a
 * fragment. One more ties runs of a block to a lifecycle's start and stop until the lifecycle is
 * destroyed.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.preference.Preference
import com.fenrevel.player.R
import com.fenrevel.player.ui.multiview.MultiviewActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

object WatchingRefresher {

    suspend fun saveState(store: StateStore, transform: (StoreState) -> StoreState) {
        // The lock covers load through publish, so concurrent callers each build on the other's
        // result; without it, a transform could start from stale state and one update would be
        // lost.
        store.mutex.withLock {
            store.load()
            // When nothing is stored yet, the transform starts from a default StoreState.
            val next = transform(store.current ?: StoreState())
            store.current = next
            store.publish(next)
        }
    }

    suspend fun loadTile(activity: MultiviewActivity, row: ChannelRow2, ctrl: PlaybackController, cell: ChannelItem2, scope: CoroutineScope) {
        // The loading view is launched in the given scope and not awaited, so the stream fetch
        // starts without waiting for it.
        scope.launch { ctrl.showLoading(cell) }
        try {
            val stream = activity.findPlayer().core().streams.fetchOnBackground(row.channel)
            ctrl.play(RetryTask(stream.url, row.channel.name, true, stream.format, stream.headers))
            // only the focused tile keeps its sound
            if (cell.root.hasFocus()) activity.focusTile(cell) else (ctrl.player() as PlayerImpl).setVolume(0f)
        } catch (e: Exception) {
            // Cancellation is rethrown so the tile's coroutine still stops; catching it here would
            // show it as an error in the tile.
            if (e is CancellationException) throw e
            // Any other failure in fetch or play is shown in this tile instead of propagating.
            cell.errorText.setShown(true)
            cell.errorText.text = AppUtils.errorMessage(e)
        }
    }

    suspend fun saveStateFlow(state: FollowSummaryStateHolder, transform: (FollowSummaryState) -> FollowSummaryState) {
        // This is the same locked load, transform and publish as saveState, applied to the follow
        // summary state.
        state.mutex.withLock {
            state.load()
            val next = transform(state.current ?: FollowSummaryState())
            state.current = next
            state.publish(next)
        }
    }

    suspend fun recoverPin(repository: PinRepository, account: String, activity: BaseActivity, prompt: PinPrompt, answer: String) {
        val pin = repository.recover(account, answer)
        // A null recovery shows no dialog and reports nothing to the prompt.
        if (pin != null) {
            val title = activity.getString(R.string.pin_reset)
            val buttons = listOf(DialogButton("ok", activity.getString(R.string.ok)))
            val message = activity.getString(R.string.pin_recovery, pin)
            DialogHelper.show(activity, title, buttons, message) { prompt.onDialogResult(it) }
        }
    }

    /**
     * Only whether resume is present reaches the launcher, as a flag; its contents are not passed
     * on.
     */
    suspend fun startPlayback(host: PlaybackHost, request: PlaybackRequest, options: PlaybackOptions, dialogs: DialogHelper, resume: ResumeInfo?): Any? =
        PlaybackLauncher(host, request.source.key, 0, host, options, dialogs, resume != null).launch()

    /** Runs [block] each time the lifecycle starts and cancels it when it stops, until the lifecycle is destroyed. */
    suspend fun repeatWhileStarted(lifecycle: Lifecycle, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        // An already destroyed lifecycle would never send ON_DESTROY, so the suspension below
        // would never end.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        var launchedJob: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            // The call suspends until ON_DESTROY resumes it; if the caller is cancelled first, the
            // finally block still cancels the running block and removes the observer.
            suspendCancellableCoroutine<Unit> { cont ->
                val startEvent = Lifecycle.Event.ON_START
                val cancelEvent = Lifecycle.Event.ON_STOP
                // Each new run waits for this lock, so a block cancelled on stop finishes before
                // the next start's run begins; coroutineScope keeps the lock held until the
                // block's child coroutines finish too.
                val mutex = Mutex()
                val created = LifecycleEventObserver { _, event ->
                    if (event == startEvent) {
                        launchedJob = scope.launch { mutex.withLock { coroutineScope { block() } } }
                        // Returning here skips the stop and destroy checks, which cannot match a
                        // start event.
                        return@LifecycleEventObserver
                    }
                    if (event == cancelEvent) {
                        launchedJob?.cancel()
                        launchedJob = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) cont.resume(Unit)
                }
                observer = created
                // Adding the observer replays the events up to the current state, so a lifecycle
                // that is already started launches the block at once.
                lifecycle.addObserver(created)
            }
        } finally {
            launchedJob?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
    }

    suspend fun reloadPlaylist(viewModel: VodViewModel, playlist: AccountRecord, fragment: SettingsFragment, preference: Preference, context: Context) {
        // Each progress value is passed to the fragment while the refresh runs.
        val result = viewModel.playlists.refresh(playlist.id) { progress -> fragment.showProgress(preference, progress) }
        // The refresh result goes to the fragment through runOnUi, together with the preference
        // and playlist it concerns.
        fragment.runOnUi { fragment.onPlaylistRefreshed(result, preference, playlist, context) }
    }

    /**
     * The function is declared to return Nothing, so it ends only by an exception or cancellation
     * while results is being collected.
     */
    suspend fun watchSearch(scope: CoroutineScope, repo: SearchRepository, displayed: HashMap<String, IntArray?>, fragment: SettingsFragment, status: String): Nothing {
        // Restoring the displayed results runs alongside the collection below, not before it.
        scope.launch { repo.restore(displayed, fragment) }
        repo.results.collect { fragment.showResults(status, displayed, it) }
    }

}
