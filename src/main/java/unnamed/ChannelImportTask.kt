package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Writes one batch of a source's channels for the playlist [record] under [generation]. [stored]
 * counts the channels written, [progress] (when set) is told the running total.
 */
class ChannelImportTask(
    private val repository: PlaylistRepository,
    private val record: AccountRecord,
    private val channels: List<*>,
    private val generation: Long,
    @Suppress("unused") private val entries: ArrayList<*>?,
    private val stored: ChangeCounter,
    @Suppress("unused") private val second: ChangeCounter?,
    private val progress: nt0?,
    @Suppress("unused") private val cache: LinkedHashMap<*, *>?,
    @Suppress("unused") completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val batch = channels.filterIsInstance<ChannelKey>()
        repository.writeChannels(record.id, generation, batch)
        stored.count += batch.size
        progress?.a(stored.count)
        return Unit
    }
}
