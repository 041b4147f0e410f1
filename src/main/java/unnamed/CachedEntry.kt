package unnamed

/**
 * A programme as read from the guide, before it is stored. end is Long.MIN_VALUE when the guide
 * gives no stop time; the next programme of the channel then closes it.
 */
data class CachedEntry(
    @JvmField val channelId: String,
    @JvmField val start: Long,
    @JvmField val end: Long,
    @JvmField val title: String,
    @JvmField val subTitle: String? = null,
    @JvmField val description: String? = null,
    @JvmField val category: String? = null,
    @JvmField val iconUrl: String? = null,
    @JvmField val episodeNum: String? = null,
) {
    // The same values under the names EventPairer and PlaylistImporter read.
    @JvmField val key: String = channelId
    @JvmField val lastTime: Long = start
}
