package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Collects one of [MainActivity]'s flows or runs one of its background tasks,
 * selected by [mode].
 */
internal class MainActivityActionsCoroutine(
    private val activity: MainActivity,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {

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
