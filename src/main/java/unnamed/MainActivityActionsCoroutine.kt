package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import android.view.View
import com.fenrevel.player.FenreVelApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import unnamed.ChannelEntry2 as ChannelEntry

/**
 * Collects one of [MainActivity]'s flows or runs one of its background tasks,
 * selected by [mode].
 */
internal class MainActivityActionsCoroutine(
    private val activity: MainActivity,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {

    /** The form the overlay's menu launches. */
    constructor(activity: MainActivity, completion: Continuation<*>?, mode: Byte) : this(activity, mode)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val mainActivity = activity
        when (mode.toInt()) {
            // Modes 0 to 4 collect until the flow completes or this coroutine is cancelled.
            0 -> mainActivity.viewModel.player.uiEvents
                .state
                .collect(ActionCollector(mainActivity, 0))

            1 -> FlowOperators
                .distinctValues(
                    ActionHandler(mainActivity.viewModel.player.uiEvents, 3),
                )
                .collect(ActionCollector(mainActivity, 1))

            2 -> mainActivity.viewModel.playback
                .state
                .collect(ActionCollector(mainActivity, 2))

            3 -> mainActivity.viewModel.controls
                .state
                .collect(ActionCollector(mainActivity, 3))

            4 -> AppUtilsKt.app(mainActivity).component().notices
                .events
                .collect(ActionCollector(mainActivity, 4))

            // Once a second: update while the panel is visible or something is playing.
            5 -> while (true) {
                if (mainActivity.isPlayerActive &&
                    (mainActivity.overlay.controlsPanel.visibility == 0 ||
                    mainActivity.viewModel.playback.state.value?.current != null)
                ) {
                    mainActivity.updateProgress()
                }
                delay(1000L)
            }

            6 -> CursorUtil
                .runInLifecycle(
                    mainActivity,
                    ScopedContinuation(mainActivity, null, 5),
                )

            // Clear the active profile's play history.
            7 -> {
                val component = AppUtilsKt.app(mainActivity).component()
                val library = component.library
                // Only the active profile's history is cleared; other profiles keep theirs.
                CoroutineBridge.perform(
                    (library.database as FenreVelDatabase).newPlayHistoryDao().db,
                    false,
                    true,
                    DatabaseTask(
                        (library.profiles as ActiveProfileManager).getActiveProfileId(),
                        13,
                    ),
                )
                // The toast and refresh come only after the clearing call has returned.
                val cleared = mainActivity.getString(
                    R.string.player_history_cleared,
                )
                AppUtilsKt.showToast(mainActivity, cleared)
                mainActivity.refreshContent()
            }

            else -> {
                // Every mode above 7 lands here and shows the recently watched list.
                val entries = AppUtilsKt.app(mainActivity).component().watchHistory
                    .fetchSource(Dispatcher.DEFAULT)
                mainActivity.showItemList(entries, "Recently watched")
            }
        }
    }
}

/** The player view model's flows as the modes above collect them. */
private class MainFlows(vm: PlaylistWizardViewModel) {
    /** The player's connection state. */
    val player = PlayerFlows(vm.playbackController)

    /** The channel session on screen. */
    val playback = StateSource(vm.stateFlowPublic)

    /** The session the channel list is built around. */
    val controls = StateSource(vm.itemsFlowPublic)
}

private class PlayerFlows(controller: PlaybackController) {
    @Suppress("UNCHECKED_CAST")
    val uiEvents = StateSource(controller.playbackState as StateFlow<ConnectionSnapshot>)
}

private class StateSource<T>(val state: StateFlow<T>)

private val MainActivity.viewModel: MainFlows get() = MainFlows(playerViewModel)

/** Kind 3: the player's status alone, out of its connection state. */
@Suppress("UNUSED_PARAMETER")
private fun ActionHandler(events: StateSource<ConnectionSnapshot>, kind: Int): Flow<PlaybackState> =
    events.state.map { it.state }

/** A session counts as playing while it has a channel. */
private val ChannelEntry.current: ChannelItemRow? get() = row

private val MainActivity.isPlayerActive: Boolean get() = playerExpanded

private val OverlayView.controlsPanel: View get() = infoPanel

private fun MainActivity.updateProgress() = updateOverlayInfo()

/** Redraws the history row after it changed. */
private fun MainActivity.refreshContent() = showOverlayLists()

private val AppComponent.notices: NoticeManager get() = (context as FenreVelApp).getNotices()

private fun FenreVelDatabase.newPlayHistoryDao(): HistoryDao = historyDao()

/** The dispatcher a history read runs on. */
private object Dispatcher {
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default
}

/** The active profile's recently watched channels that are still in the playlists, newest first. */
private class RecentChannels(private val graph: AppComponent) {
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSource(dispatcher: CoroutineDispatcher): List<ChannelItemRow> = withContext(dispatcher) {
        val count = graph.settings.first().recentChannelCount
        val entries = graph.history.queryHistoryByKinds(listOf("CHANNEL"), count) as List<DownloadEntry>
        entries.mapNotNull { graph.epgRepository.lookupChannel(it.key) }.filter { !it.hidden }
    }
}

private val AppComponent.watchHistory: RecentChannels get() = RecentChannels(this)

/** Opens the channel list panel on [entries], headed [title]. */
private fun MainActivity.showItemList(entries: List<ChannelItemRow>, title: String) = applyChannelList(entries, title)
