package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * One of the guide screen's collectors, picked by [kind]: 0 the welcome flag, 1 the groups, 2 the
 * channel rows, 3 the programme version (the grid's redraw), 4 the pending focus, which refreshes
 * the view model when set. Other kinds collect nothing.
 */
class GuideCoroutine(
    private val fragment: GuideFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val vm = fragment.viewModel
        when (kind.toInt()) {
            0 -> vm.hasPlaylists.collect(EpgGuideCallback(fragment, 0))
            1 -> vm.groups.collect(EpgGuideCallback(fragment, 1))
            2 -> vm.rows.collect(EpgGuideCallback(fragment, 2))
            3 -> vm.version.collect(EpgGuideCallback(fragment, 3))
            4 -> vm.pendingFocus.collect { focus ->
                if (focus != null) vm.refresh()
            }
        }
        return Unit
    }
}
