package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

object Actions {
    /** Runs [action] in [context] (the caller's own when null) and gives back its result. */
    suspend fun run(action: Action, context: CoroutineContext?): Any? =
        withContext(context ?: EmptyCoroutineContext) { action.invoke() }

    /** [run] as its Java frame (ActionSuspendContinuation) calls it. */
    @JvmStatic
    fun suspend(action: Action?, context: CoroutineContext?, continuation: Continuation<*>): Any? =
        resumeOrStart(continuation) { run(action!!, context) }
}
