package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class RetryingFlow(
        val upstream: Flow<Any?>,
        val arg: Any?,
        val mode: Byte,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            when (mode.toInt()) {
                // Runs the completion action with the failure cause, or with null once upstream is done
                0 -> {
                    val action = arg as suspend FlowCollector<Any?>.(Throwable?) -> Unit
                    try {
                        upstream.collect(collector)
                    } catch (e: Throwable) {
                        // The action sees the upstream cause first, and rethrowing keeps the
                        // failure visible to the caller.
                        FailedCollector(e).runCompletionAction(action, e)
                        throw e
                    }
                    // On success, emissions from the action go through a context-checking
                    // collector, which is released even if the action throws.
                    val checked = ContextCheckingCollector(collector, coroutineContext)
                    try {
                        checked.action(null)
                    } finally {
                        checked.release()
                    }
                }
                // Collects again as long as the retry decision allows it, counting attempts from 0
                1 -> {
                    var attempt = 0L
                    var shallRetry: Boolean
                    do {
                        shallRetry = false
                        val cause = upstream.collectCatching(collector)
                        if (cause != null) {
                            // attempt counts retries already made, so the first failure passes 0,
                            // and only shouldRetry limits the loop.
                            if (shouldRetry(cause, attempt)) {
                                shallRetry = true
                                attempt++
                            } else {
                                throw cause
                            }
                        }
                    } while (shallRetry)
                }
                2 -> upstream.collect(StatefulCollector(ValueHolder(), collector, arg as ValueCallback, 0.toByte()))
                // The collector may stop collection early by throwing with itself as owner
                3 -> {
                    val stopping = RecordingListCollector(arg as suspend (Any?) -> Boolean, collector, 1.toByte())
                    try {
                        upstream.collect(stopping)
                    } catch (e: FlowAbortedException) {
                        // Only the abort raised by this collector ends collection quietly; aborts
                        // from other collectors propagate.
                        if (e.owner !== stopping) throw e
                        // A cancelled coroutine still fails here instead of returning normally.
                        coroutineContext.ensureActive()
                    }
                }
                else -> upstream.collect(RecordingListCollector(collector, arg as AppComponents, 4.toByte()))
            }
        }

        /** Mode 1: the retry predicate in [arg] decides from the failure and the attempt count. */
        private suspend fun shouldRetry(cause: Throwable, attempt: Long): Boolean =
            (arg as suspend (Throwable, Long) -> Boolean)(cause, attempt)
    }
