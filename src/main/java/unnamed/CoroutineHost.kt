package unnamed

import kotlin.coroutines.CoroutineContext

/** Something that runs coroutines in a context of its own. */
fun interface CoroutineHost {
    fun coroutineContext(): CoroutineContext
}
