package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

// The start and completion actions of ObservableQuery.createFlow: each brings the tracker's
// triggers in step with the tables observed at that moment.

/** Before collection starts, so the flow's tables are tracked from its first emission on. */
class TrackerObserverLambda(
    private val query: ObservableQuery,
    private val completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        query.tracker.syncTables()
    }
}

/** Once collection ends, whatever the cause, so tables nobody observes any more stop being tracked. */
class InvalidationFlowLambda(
    private val query: ObservableQuery,
    private val completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        query.tracker.syncTables()
    }
}
