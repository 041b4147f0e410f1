package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Collects an [hp] flow into [collector]: a producer in the flow's context and capacity runs the
 * flow's collect step (hp.c), and its channel is drained into the collector.
 */
class vd(
    private val collector: FlowCollector<Any?>,
    private val flow: hp,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // -3 (optional channel) produces with the default buffer, -2.
        val capacity = if (flow.i == -3) -2 else flow.i
        val channel = scope.produce<Any?>(flow.h, capacity) {
            flow.c(this)
        }
        collector.emitAll(channel)
    }
}
