package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on to the downstream collector while the block that owns it runs; after release
 * any further emission fails, so values cannot leak out of the block.
 */
class SafeCollector<T>(private val downstream: FlowCollector<T>, private val context: CoroutineContext) : FlowCollector<T> {
    @Volatile private var released = false

    override suspend fun emit(value: T) {
        check(!released) { "Flow emission after the collecting block completed" }
        downstream.emit(value)
    }

    fun release() {
        released = true
    }
}
