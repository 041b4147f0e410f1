package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The guide screen's loader (kind 6, started from onViewCreated in the view's lifecycle scope):
 * hands the view model's state to the guide while the view lives. The has-playlists flag goes to
 * handler 0, the groups to 1, the channel rows to 2 and the programme version to the grid's redraw.
 */
class LoadTask(private val fragment: GuideFragment, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val vm = fragment.viewModel
        coroutineScope {
            launch { vm.hasPlaylists.collect(EpgGuideCallback(fragment, 0)) }
            launch { vm.groups.collect(EpgGuideCallback(fragment, 1)) }
            launch { vm.rows.collect(EpgGuideCallback(fragment, 2)) }
            launch { vm.version.collect(EpgGuideCallback(fragment, 3)) }
        }
        return Unit
    }
}
