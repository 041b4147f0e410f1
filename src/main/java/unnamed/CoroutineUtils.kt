/*
 * Exposes two coroutine library calls as plain functions: intercepting a continuation, and
 * suspending until a flow emits its first value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.flow.first

object CoroutineUtils {
    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    /** The first value the flow emits. */
    suspend fun first(flow: Flow): Any? = flow.first()
}
