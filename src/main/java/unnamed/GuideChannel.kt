package unnamed

/** A `<channel>` of an XMLTV guide: its id, icon URL and display names in document order. */
data class GuideChannel(
    @JvmField val id: String,
    @JvmField val icon: String?,
    @JvmField val displayNames: List<String>,
)
