package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.withContext

/** How many thread-context elements the context carries. */
fun countThreadElements(context: CoroutineContext): Int =
    context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

/** Runs block with value in the given context (the thread-context count is only a hint). */
suspend fun runInContext(context: CoroutineContext, value: Any?, countOrElements: Any?, block: suspend (Any?) -> Unit) {
    withContext(context) { block(value) }
}
