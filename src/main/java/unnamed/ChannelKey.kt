package unnamed

// A live channel as a provider reports it, before it is stored as a Channel row. sourceKey is the
// provider's id of the channel.
data class ChannelKey(
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val name: String,
    @JvmField val streamUrl: String,
    @JvmField val number: Int? = null,
    @JvmField val groupTitle: String? = null,
    @JvmField val logoUrl: String? = null,
    @JvmField val epgId: String? = null,
    @JvmField val epgName: String? = null,
    @JvmField val catchup: CatchupSettings? = null,
    @JvmField val userAgent: String? = null,
    @JvmField val referrer: String? = null,
    @JvmField val position: Int = 0,
    @JvmField val timestamp: Long = 0L,
) {
    // The same values under the names the providers and screens read.
    @JvmField val id: String = sourceKey
    @JvmField val streamId: String = sourceKey
    @JvmField val url: String = streamUrl
    @JvmField val category: String? = groupTitle
    @JvmField val group: String? = groupTitle
    @JvmField val epgChannelId: String? = epgId

    // As StalkerProvider builds it.
    constructor(
        sourceId: Long,
        id: String,
        title: String,
        order: Int? = null,
        group: String? = null,
        logoUrl: String? = null,
        url: String,
        epgChannelId: String? = null,
        catchup: CatchupSettings? = null,
        sort: Int = 0,
        syncedAt: Long = 0L,
    ) : this(sourceId, id, title, url, order, group, logoUrl, epgChannelId, null, catchup, null, null, sort, syncedAt)

    // As M3uPlaylistParser builds it: name is the #EXTINF title, displayTitle the name shown.
    constructor(
        playlistId: Long,
        channel_id: String,
        name: String,
        channelNumber: Int?,
        category: String?,
        displayTitle: String,
        urlString: String,
        tvgId: String?,
        tvgName: String?,
        schedule: ArchiveInfo?,
        logoUrl: String?,
        userAgent: String?,
        indexInPlaylist: Int,
        created_at: Long,
    ) : this(
        playlistId, channel_id, displayTitle.ifBlank { name }, urlString, channelNumber, category, logoUrl, tvgId, tvgName,
        schedule?.let { CatchupSettings(it.type, it.days, it.source) }, userAgent, null, indexInPlaylist, created_at,
    )

    fun withCatchup(settings: CatchupSettings?): ChannelKey = copy(catchup = settings)

    companion object {
        // ResultTransform's form: only the catch-up settings are replaced (bit 11 of defaults
        // clear); the other two arguments are unused and null.
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun copy(channel: ChannelKey, first: Any?, second: Any?, catchup: CatchupSettings?, defaults: Int): ChannelKey =
            channel.copy(catchup = catchup)
    }
}

typealias ChannelInfo = ChannelKey
