package unnamed

import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

class RefreshJob(
    private val source: ImageLoader,
    private val scope: ImageRequest,
    private val mode: Byte) : suspend (CoroutineScope) -> Any? {

    /**
     * Mode 0 enqueues the request and waits for its job; every other mode executes it directly.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? =
        when (mode.toInt()) {
            0 -> source.enqueue(scope).job.await()
            else -> source.execute(scope)
        }

}
