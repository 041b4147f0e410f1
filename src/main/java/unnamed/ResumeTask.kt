package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Run on every resume: the first time nothing is playing, the last watched channel starts again
 * (when the settings ask for it, see PlaylistWizardViewModel.autoPlayChannel).
 */
class ResumeTask(private val activity: MainActivity, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = activity.playerViewModel
        if (vm.resumeHandled || vm.stateFlow.value != null) return
        vm.resumeHandled = true
        vm.autoPlayChannel()
    }
}
