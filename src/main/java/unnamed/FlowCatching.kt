package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects into [collector] and returns the upstream failure, or null when the flow completed.
 * A failure thrown by [collector] itself, or a cancellation, is rethrown rather than returned.
 */
suspend fun Flow<Any?>.collectCatching(collector: FlowCollector<Any?>): Throwable? {
    var downstreamFailure: Throwable? = null
    return try {
        collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                downstreamFailure = e
                throw e
            }
        }
        null
    } catch (e: Throwable) {
        if (e === downstreamFailure || e is CancellationException) throw e
        e
    }
}
