/*
 * Loads a channel's streams as a suspend function of a scope. It finds the channel's playlist,
 * creates a provider with the loaded playlist info, and asks that provider for streams of the
 * stored type.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StreamFetcher(
    private val repository: PlaylistRepository,
    private val channel: ChannelInfo,
    private val streamType: Byte
) : suspend (CoroutineScope) -> List<StreamInfo> {
    // As the overlay's schedule loader builds it; the completion slot is unused.
    constructor(repository: PlaylistRepository, channel: ChannelInfo, limit: Int, completion: Any?) :
        this(repository, channel, limit.toByte())

    override suspend operator fun invoke(scope: CoroutineScope): List<StreamInfo> {
        // An unknown playlist yields an empty list rather than an error.
        val playlist = repository.database.playlistDao().findById(channel.playlistId) ?: return emptyList()

        // Any failure in loading playlist info, creating the provider or fetching streams is also
        // turned into an empty list.
        return runCatching {
            repository.providerFactory.create(
                playlist,
                repository.playlistInfo.load()
            ).streams(
                channel,
                streamType.toInt()
            )
        }.getOrDefault(emptyList())
    }
}
