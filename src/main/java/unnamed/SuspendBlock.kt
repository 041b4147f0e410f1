package unnamed

import kotlinx.coroutines.CoroutineScope

// Suspend block over the search screen; kind 3 (the "clear search history" confirmation) deletes
// the active profile's saved queries and rebuilds the history section.
class SuspendBlock(private val host: ChannelEntry3, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    constructor(host: ChannelEntry3, completion: Any?, kind: Byte) : this(host, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val graph = ViewModelHolder.fromFragment(host)
        val historyDao = graph.db.historyDao()
        nj1.J(historyDao.db, false, true, DatabaseTask(graph.profiles.getActiveProfileId(), 14.toByte()))
        SearchHistoryLambda(host, 1.toByte()).invoke()
    }
}
