package unnamed

/** One row of the channels table, as stored by a playlist sync. */
data class Channel(
    @JvmField val id: Long,
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val name: String,
    @JvmField val number: Int?,
    @JvmField val groupTitle: String?,
    @JvmField val logoUrl: String?,
    @JvmField val streamUrl: String,
    @JvmField val epgId: String?,
    @JvmField val epgName: String?,
    @JvmField val catchupType: String?,
    @JvmField val catchupDays: Int,
    @JvmField val catchupSource: String?,
    @JvmField val userAgent: String?,
    @JvmField val referrer: String?,
    @JvmField val position: Int,
    @JvmField val addedAt: Long,
    @JvmField val updatedAt: Long,
    /** The user's own EPG id for the channel; not part of the provider's data. */
    @JvmField val userData: String?,
    @JvmField val generation: Long,
) {
    val url: String get() = streamUrl
    /** The M3U tvg-id and tvg-name are stored as the channel's EPG id and name. */
    val tvgId: String? get() = epgId
    val tvgName: String? get() = epgName
    val sortOrder: Int get() = position
    /** The names the home screen reads: the source key, group and logo. */
    val streamId: String get() = sourceKey
    val categoryName: String? get() = groupTitle
    val iconUrl: String? get() = logoUrl
}
