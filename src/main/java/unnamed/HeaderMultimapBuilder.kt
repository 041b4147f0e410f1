package unnamed

/** Collects header values by name, in the order they are added; several values per name are kept. */
class HeaderMultimapBuilder(@JvmField val kind: Byte) {
    @JvmField
    var builderMap: EntryMap? = null
}

/** The values of one header name, in insertion order. */
typealias CollectionBuilder = MutableCollection<Any?>

class ListBuilder(expectedSize: Int) : ArrayList<Any?>(expectedSize)

/** Header names mapped to their values, in insertion order. */
class EntryMap private constructor() : LinkedHashMap<String, CollectionBuilder>() {
    companion object {
        @JvmStatic
        fun create() = EntryMap()
    }
}

/** RTSP header names in their standard spelling. */
object HeaderNames {
    private val STANDARD = listOf(
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection", "Content-Base",
        "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
        "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval",
        "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate",
    )

    /** The standard spelling of [name] when it is a known header, compared ignoring case; else [name]. */
    @JvmStatic
    fun toStandardHeaderName(name: String): String = STANDARD.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
}
