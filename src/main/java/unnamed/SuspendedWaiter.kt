package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A parked caller that is resumed once, either by resume or by the cancellation of its job.
 * A resume that comes before getResult makes getResult return at once instead of suspending.
 */
class SuspendedWaiter(private val resumeMode: Int, private val delegate: Continuation<Unit>) {
    // 0 until decided, 1 once the caller suspended, 2 when resumed before getResult
    private val decision = AtomicInteger(0)
    private val resumed = AtomicBoolean(false)
    @Volatile private var early: Result<Unit>? = null
    @Volatile private var cancelHandle: DisposableHandle? = null

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        val job = delegate.context[Job] ?: return
        cancelHandle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            if (cause != null) complete(Result.failure(job.getCancellationException()))
        }
    }

    fun resume(value: Unit) {
        complete(Result.success(value))
    }

    private fun complete(result: Result<Unit>) {
        if (!resumed.compareAndSet(false, true)) return
        cancelHandle?.dispose()
        if (decision.get() == 0) {
            early = result
            if (decision.compareAndSet(0, 2)) return
        }
        delegate.resumeWith(result)
    }

    fun getResult(): Any? {
        if (decision.compareAndSet(0, 1)) return COROUTINE_SUSPENDED
        early!!.getOrThrow()
        return Unit
    }
}
