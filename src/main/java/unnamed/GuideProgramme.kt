package unnamed

/**
 * A `<programme>` of an XMLTV guide. Times are epoch milliseconds; a missing stop is
 * Long.MIN_VALUE.
 */
data class GuideProgramme(
    @JvmField val channel: String,
    @JvmField val startMs: Long,
    @JvmField val stopMs: Long,
    @JvmField val title: String,
    @JvmField val description: String?,
    @JvmField val category: String?,
    @JvmField val episode: String?,
    @JvmField val icon: String?,
    @JvmField val rating: String?,
)
