package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn

/** The upstream flow collected through a buffer of the given capacity, in the given context. */
class ChannelFlowTransform(
    upstream: Flow,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : Flow {
    private val fused: Flow = upstream
        // -3 asks for no particular buffer, which the default buffer satisfies.
        .buffer(if (capacity == -3) Channel.BUFFERED else capacity, onBufferOverflow)
        .let { if (context == EmptyCoroutineContext) it else it.flowOn(context) }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        fused.collect(collector)
    }
}
