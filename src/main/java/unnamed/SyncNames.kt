package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop

/** The table tracker that syncs the triggers ([SyncLambda] kinds 0 and 1). */
val ObservableQuery.syncWorker: SyncWorker get() = tracker

/** Brings the triggers in line with the observed tables. */
suspend fun SyncWorker.execute() = syncTables()

/** Process-wide state flows. */
object GlobalFlows {
    /** The paths of the mounted storage volumes, for a mount watcher to set; each change retries drive downloads (SyncJob). */
    @JvmField
    val source = MutableStateFlow<Set<String>>(emptySet())
}

/** [upstream] without its first [skip] values (a state flow's current value, so only changes pass). */
class SourceFlow(upstream: Flow<Any?>, skip: Int) : Flow<Any?> by upstream.drop(skip)

object FlowOps {
    /** [flow] for a slow collector: values that arrive while it works are merged into the latest. */
    fun adapt(flow: Flow<Any?>): Flow<Any?> = flow.conflate()
}
