package unnamed

/** A live channel as the EPG matcher reads it. */
class LiveChannel(
    @JvmField val id: Long,
    @JvmField val sourceId: Long,
    @JvmField val name: String,
    @JvmField val title: String?,
    @JvmField val tvgId: String?,
    @JvmField val epgId: String?,
)
