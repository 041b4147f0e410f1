package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * One of MainActivity's background tasks, picked by [kind] as in MainActivityActionsCoroutine:
 * 6 starts the flow collectors for the activity's lifecycle; 8, the RECORD key, records the
 * programme on now of the channel on screen.
 */
class MainTask(private val activity: MainActivity, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    private val body = MainActivityActionsCoroutine(activity, kind.toByte())

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 8) return body.run()
        val shown = activity.playerViewModel.stateFlowPublic.value ?: return
        val now = System.currentTimeMillis()
        val programme = shown.position ?: shown.programme ?: shown.row.key.epgId?.let { epgId ->
            AppUtils.graph(activity).data().epgRepository.programmesFor(listOf(epgId), now, now + 1)[epgId]?.firstOrNull()
        } ?: return
        ChannelActions(activity, AppUtils.graph(activity).data(), activity.playerViewModel, activity,
            MainMenuAction(activity, 7), MainMenuAction(activity, 0)).scheduleRecording(shown.row, programme, true)
    }
}
