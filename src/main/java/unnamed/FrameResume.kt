package unnamed

import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The outcomes of work that finished after suspending, kept until its frame re-enters.
private val finished = Collections.synchronizedMap(WeakHashMap<Continuation<*>, Result<Any?>>())

/**
 * A Java frame's call of its suspend function: the first call starts [work] for [frame]; when the
 * work finishes after suspending, the frame is resumed and its re-entry gets the outcome.
 */
fun resumeOrStart(frame: Continuation<*>, work: suspend () -> Any?): Any? {
    finished.remove(frame)?.let { return it.getOrThrow() }
    @Suppress("UNCHECKED_CAST")
    val target = frame as Continuation<Any?>
    return work.startCoroutineUninterceptedOrReturn(object : Continuation<Any?> {
        override val context: CoroutineContext get() = target.context

        override fun resumeWith(result: Result<Any?>) {
            finished[frame] = result
            target.resumeWith(result)
        }
    })
}
