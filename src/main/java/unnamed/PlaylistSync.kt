package unnamed

/** A section of a playlist to sync ("live": its live channels). */
data class SyncRequest(@JvmField val playlistId: Long, @JvmField val section: String)

/**
 * The sync of one section of a playlist: M3U playlists are read whole by [repository]; the others
 * list the section's channels by category through their source.
 */
class PlaylistSync(private val repository: PlaylistRepository) {
    val store: PlaylistRepository get() = repository
    val database: ConnectionManagerHolder get() = repository.database
    val clientFactory = SectionClientFactory(repository.providerFactory)
    val credentials = CredentialVaultLoader(repository.providerFactory.repository)

    suspend fun loadM3u(request: SyncRequest): LoadResult? = repository.refresh(request.playlistId).getOrNull()
}

suspend fun PlaylistRepository.findById(id: Long): AccountRecord? = getById(id)

/** The credential vault once its keystore key is ready; a keystore failure is thrown. */
class CredentialVaultLoader(private val vault: SessionRef) {
    fun load(): SessionRef = vault.also { it.getOrCreateKey() }
}

class SectionClientFactory(private val sources: ProfileSourceFactory) {
    /** The playlist's source, its stored login read from [vault]. */
    fun create(playlist: AccountRecord, vault: SessionRef): SectionClient =
        SectionClient(ProfileSourceFactory(sources.httpClient, vault, sources.resolver).createSource(playlist, null))
}

/** A category of a section with its channels. */
class SectionGroup(@JvmField val name: String, @JvmField val channels: List<ChannelKey>)

class SectionClient(private val source: ResultCallbacks) {
    /** The section's channels by category, from an Xtream source's get_<section>_categories and _streams. */
    suspend fun fetchGroups(section: String): List<SectionGroup> {
        val xtream = source as? XtreamProvider ?: throw PlaylistException("Only Xtream playlists sync by section")
        val categories = xtream.getCategories("get_${section}_categories")
        val startedAt = System.currentTimeMillis()
        val channels = ArrayList<ChannelKey>()
        xtream.streamItems(xtream.getUrl("get_${section}_streams")) { item ->
            XtreamMapper.channel(xtream, item, categories, channels.size, startedAt)?.let { channels.add(it) }
        }
        return channels.groupBy { it.groupTitle.orEmpty() }.map { (name, rows) -> SectionGroup(name, rows) }
    }
}

/** The provider's channel as a row of playlist [playlistId]. */
fun CoroutineBridge.toChannelEntity(channel: ChannelKey, playlistId: Long): ChannelKey = channel.copy(playlistId = playlistId)

/** Inserts the channels, or updates those the playlist already has; the sync time is their generation. */
suspend fun ChannelDao.insertAll(channels: List<ChannelKey>) {
    db.useConnectionSuspending(false, true) { connection ->
        for (channel in channels) {
            connection.write(
                "INSERT INTO channels (playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, tvgName, " +
                    "userAgent, referrer, positionInSource, addedAt, updatedAt, generation) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                    "ON CONFLICT(playlistId, sourceKey) DO UPDATE SET name = excluded.name, number = excluded.number, " +
                    "groupName = excluded.groupName, logoUrl = excluded.logoUrl, streamUrl = excluded.streamUrl, tvgId = excluded.tvgId, " +
                    "tvgName = excluded.tvgName, positionInSource = excluded.positionInSource, updatedAt = excluded.updatedAt, " +
                    "generation = excluded.generation",
                channel.playlistId, channel.sourceKey, channel.name, channel.number?.toLong(), channel.groupTitle, channel.logoUrl,
                channel.streamUrl, channel.epgId, channel.epgName, channel.userAgent, channel.referrer, channel.position.toLong(),
                channel.timestamp, channel.timestamp, channel.timestamp,
            )
        }
    }
}
