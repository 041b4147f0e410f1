package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/** A flow that can fold a requested context and buffering into itself. */
interface FusibleFlow {
    fun create(currentContext: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow
}
