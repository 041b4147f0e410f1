package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/** A channelFlow running block in its producer scope, with the given context, capacity and overflow. */
class ChannelFlow(
    block: suspend (CoroutineScope) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    overflow: BufferOverflow,
) : Flow<Any?> by channelFlow<Any?>({ block(this) }).buffer(capacity, overflow).flowOn(context)
