/*
 * Runs a suspending delegate in a mode picked by variant: 0 takes an EpgRequest, and any other
 * value discards the result and returns Unit.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class CancelSignalRunner(
    private val delegate: suspend (Any?) -> Any?,
    private val variant: Byte,
) {
    suspend fun run(input: Any?): Any? = when (variant.toInt()) {
        0 -> runOnState(input as EpgRequest)
        else -> runOnScope(input)
    }

    suspend fun runOnState(state: EpgRequest): Any? {
        // The flag is set on the request the delegate returns, not on the input.
        val result = delegate(state) as EpgRequest
        (result.control.flag as AtomicBoolean).set(true)
        return result
    }

    suspend fun runOnScope(scope: Any?): Any? {
        delegate(scope)
        return kotlin.Unit
    }
}
