package unnamed

// What an M3U entry holds, from tvg-type or guessed from its URL.
enum class ContentType { LIVE, MOVIE, SERIES_EPISODE }

// The same kinds as M3uPlaylistParser names them.
enum class M3uEntryKind { LIVE, MOVIE, SERIES }

class PlaylistParseException(message: String) : Exception(message)

// A problem with one line that did not stop the parse.
data class ParseIssue(@JvmField val message: String, @JvmField val lineNumber: Int)

class ParserConfig {
    companion object {
        // File extensions of URLs that are taken for movies when nothing else says so.
        @JvmField
        val extensions: Set<String> = setOf("mp4", "mkv", "avi", "mov", "m4v", "wmv", "flv", "webm", "mpg", "mpeg", "divx", "3gp")
    }
}

// The attributes of the #EXTM3U line.
class PlaylistContext(@JvmField val attributes: Map<String, String>) {
    /** A header without attributes (M3uParser before the #EXTM3U line). */
    constructor(@Suppress("UNUSED_PARAMETER") empty: EmptyMap) : this(emptyMap())

    // Guide URLs named by the header, in order and without duplicates.
    fun tags(): List<String> =
        listOf("url-tvg", "x-tvg-url", "tvg-url")
            .mapNotNull { attributes[it] }
            .flatMap { it.split(',') }
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
}

data class ParsedEntry(
    @JvmField val name: String,
    @JvmField val url: String,
    @JvmField val attributes: Map<String, String>,
    @JvmField val duration: Int,
    @JvmField val group: String?,
    @JvmField val userAgent: String?,
    @JvmField val referrer: String?,
    @JvmField val contentType: ContentType,
    @JvmField val position: Int,
) {
    val kind: M3uEntryKind
        get() = when (contentType) {
            ContentType.LIVE -> M3uEntryKind.LIVE
            ContentType.MOVIE -> M3uEntryKind.MOVIE
            ContentType.SERIES_EPISODE -> M3uEntryKind.SERIES
        }

    val logo: String?
        get() = attributes["tvg-logo"]?.ifBlank { null } ?: attributes["logo"]?.ifBlank { null }

    // The #EXTINF title, or tvg-name when the title is blank.
    fun displayTitle(): String = name.ifBlank { attributes["tvg-name"].orEmpty() }.trim()
}
