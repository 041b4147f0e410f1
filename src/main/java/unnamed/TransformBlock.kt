package unnamed

import kotlinx.coroutines.CoroutineScope

/** Runs the caller's transform on the value of [current], in the context withContext gives it. */
class TransformBlock(
    private val transform: suspend (Any?) -> Any?,
    private val current: DataState,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = transform(current.value)
}
