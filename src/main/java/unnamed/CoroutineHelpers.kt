package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** The coroutine builders under the names the store and refresh code call them by. */
object CoroutineHelpers {
    suspend fun <T> runIn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    suspend fun <T> runScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
}
