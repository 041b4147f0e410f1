package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Plays the live channel again that onStop stopped: reselecting the shown entry's index starts a
 * stopped (idle) player anew.
 */
class RestoreTask(
    private val vm: PlaylistWizardViewModel,
    private val shown: ChannelEntry2,
    completion: Any?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.selectIndex(shown.index, vm.items)
}
