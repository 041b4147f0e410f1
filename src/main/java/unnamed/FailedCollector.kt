package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collector of a flow that already failed: any emission rethrows the failure. */
class FailedCollector(@JvmField val cause: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw cause
    }

    /** Runs the completion action; a new failure from it keeps the original one as suppressed. */
    suspend fun runCompletionAction(action: suspend FlowCollector<Any?>.(Throwable?) -> Unit, cause: Throwable?) {
        try {
            action(this, cause)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }
}
