package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value to [collector]; [onSubscription] runs [action] on a safe collector over
 * the same downstream, so values emitted there reach it before the upstream's.
 */
class ActionCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (FlowCollector<T>) -> Unit,
    private val kind: Int,
) : FlowCollector<T> {

    override suspend fun emit(value: T) = collector.emit(value)

    suspend fun onSubscription() {
        val safe = SafeCollector(collector, currentCoroutineContext())
        try {
            action(safe)
        } finally {
            safe.release()
        }
        // Nested subscriptions run from the innermost collector outwards.
        if (collector is ActionCollector<*>) collector.onSubscription()
    }
}
