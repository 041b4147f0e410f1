package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * One channel batch of a playlist refresh, run in its own scope: unless disabled, the channels in
 * [items] take [catchupType] as their catch-up type and are written under [generation] through
 * the channel sink, which counts them in [stored] and tells [progress] the running total.
 */
class ParallelFetchJob(
    @Suppress("unused") private val menuBuilder: ChannelMenuBuilder,
    private val enabled: Boolean,
    private val catchupType: CatchupType,
    private val repository: PlaylistRepository,
    private val record: AccountRecord,
    private val generation: Long,
    private val items: ArrayList<Any?>,
    private val stored: Counter,
    private val second: Counter,
    private val progress: Function1<Any?, Any?>,
    private val cache: LinkedHashMap<Any?, Any?>,
    @Suppress("unused") private val force: Boolean,
    @Suppress("unused") completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        ResultTransform(enabled, catchupType, SuspendRunner(), repository, record, generation, items, stored, second, nt0 { progress(it) }, cache)
            .consume(items)
}
