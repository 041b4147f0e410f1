package unnamed

import kotlinx.coroutines.CoroutineScope

/** "Sync now" on a device in the settings: syncs with every reachable peer once. */
class PeerSyncTask(
    private val repository: SearchRepository,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.runSyncLoop(0L)
}
