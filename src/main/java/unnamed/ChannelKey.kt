package unnamed

// A live channel as a provider reports it, before it is stored as a Channel row.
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
    @JvmField val id: Long = 0L,
) {
    fun withCatchup(settings: CatchupSettings?): ChannelKey = copy(catchup = settings)
}
