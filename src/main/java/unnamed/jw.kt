package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Coroutine and collection helpers under the short names the compiled callers use. */
object jw {
    /** launch with Kotlin's default arguments: bit 0 of [defaults] drops [context], bit 1 [start]. */
    @JvmStatic
    fun H(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(
            if (defaults and 1 != 0) EmptyCoroutineContext else context!!,
            if (defaults and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block,
        )

    /** A one-element list. */
    @JvmStatic
    fun <T> I(element: T): List<T> = listOf(element)

    /** Runs [block] in [context] and returns its result (withContext). */
    @JvmStatic
    suspend fun <T> X(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    /** Appends [count] SQL placeholders separated by commas: "?,?,?". */
    @JvmStatic
    fun b(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            builder.append('?')
            if (i < count - 1) builder.append(',')
        }
    }
}
