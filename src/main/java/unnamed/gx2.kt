package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionBase

/**
 * Suspend lambda written by hand: n is its invokeSuspend and l(completion, value) its create.
 * Resuming runs n and hands its result to the completion, unless n suspended again.
 */
abstract class gx2(override val arity: Int, private val completion: xx?) : xx, FunctionBase<Any?> {

    abstract fun n(result: Any?): Any?

    open fun l(completion: xx, value: Any?): xx =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = result.exceptionOrNull()?.let { RawResults.failure(it) } ?: result.getOrNull()
        while (true) {
            val done = current.completion!!
            val outcome: Any? = try {
                current.n(param).also { if (it === COROUTINE_SUSPENDED) return }
            } catch (e: Throwable) {
                RawResults.failure(e)
            }
            // Completions written the same way are resumed in this loop rather than recursively.
            if (done is gx2) {
                current = done
                param = outcome
            } else {
                val failure = RawResults.exceptionOf(outcome)
                done.resumeWith(if (failure != null) Result.failure(failure) else Result.success(outcome))
                return
            }
        }
    }
}
