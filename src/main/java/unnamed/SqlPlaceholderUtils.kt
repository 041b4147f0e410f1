package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

object SqlPlaceholderUtils {
    /** CoroutineLauncher.launch under the name the app start calls. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
               block: Function2<CoroutineScope, Continuation<Unit>, Any?>, defaults: Int): Job =
        CoroutineLauncher.launch(scope, context, start, block, defaults)

    @JvmStatic
    fun <T> listOfOne(element: T): List<T> = listOf(element)

    /** Throws when [offset] and [count] do not describe a range inside [size] elements. */
    fun checkBounds(size: Long, offset: Long, count: Long) {
        if (offset or count < 0 || offset > size || size - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$count")
        }
    }
}
