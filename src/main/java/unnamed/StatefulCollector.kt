package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Combines the running result and the next value into the new result. */
typealias ValueCallback = suspend (Any?, Any?) -> Any?

/**
 * Emits the running result of [callback] over the values so far (kind 0, the only one): the first
 * value passes as it is. The result is kept in [holder].
 */
class StatefulCollector(
    private val holder: ValueHolder,
    private val downstream: FlowCollector<Any?>,
    private val callback: ValueCallback,
    private val kind: Byte,
) : FlowCollector<Any?> {
    private var started = false

    override suspend fun emit(value: Any?) {
        holder.value = if (started) callback(holder.value, value) else value
        started = true
        downstream.emit(holder.value)
    }
}
