package unnamed

import kotlinx.coroutines.CompletableDeferred

/** Completes once with a value; until then its state is [IncompleteState]. */
class CompletionJob {
    private val deferred = CompletableDeferred<Any?>()

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun currentState(): Any? = if (deferred.isCompleted) deferred.getCompleted() else IncompleteState

    fun complete(value: Any?): Boolean = deferred.complete(value)
}
