package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The guide grid's EPG fetch for the rows on screen: [prefetch] of [channels] over [fromMs]..[toMs]. */
class EpgPrefetch(
    private val fromMs: Long,
    private val toMs: Long,
    private val cache: PageListViewModel,
    private val channels: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        prefetch(cache, channels, fromMs, toMs)
    }
}
