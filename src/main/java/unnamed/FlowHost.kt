package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs transform for each value of source, cancelling the transform of the previous value when a
 * new one arrives, so only the latest value's transform completes.
 */
class FlowHost(
    @JvmField val source: Flow,
    @JvmField val transform: suspend (FlowCollector<Any?>, Any?) -> Unit,
) : Flow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope { CollectLambda(this@FlowHost, collector).invoke(this) }
    }
}
