package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Builds catch-up URLs for the channels of the stored playlists. */
class PlaylistResolver(@JvmField val repository: PlaylistRepository) {
    val providerFactory: ProfileSourceFactory get() = repository.providerFactory
}

data class ResolvedUrl(
    val url: String,
    val isTimeshift: Boolean,
    val epgUrl: String?,
    val userAgent: String?,
    val programme: Programme,
)

// Server, login and stream of an Xtream archive request; extension is the playlist's output format.
data class XtreamArchive(
    val baseUrl: String,
    val username: String,
    val password: String,
    val streamId: String,
    val extension: String?,
)

// One archive request: times are epoch seconds.
data class ArchiveInfo(
    val type: CatchupType,
    val streamUrl: String,
    val source: String?,
    val start: Long,
    val end: Long,
    val now: Long,
    val durationSeconds: Long,
    val xtream: XtreamArchive?,
    val days: Int = 0,
) {
    // The catch-up settings of an M3U channel: type, days back and source template.
    constructor(kind: CatchupType, days: Int, source: String?) : this(kind, "", source, 0L, 0L, 0L, 0L, null, days)
}

/**
 * The archive URL of info by catch-up type: Xtream timeshift paths, Flussonic archive paths,
 * "shift" query parameters, or the catchup-source template (appended to the stream URL for
 * APPEND) with {utc}, {lutc}, {duration}, {Y}{m}{d}{H}{M}{S} and the like filled in.
 */
fun buildArchiveUrl(info: ArchiveInfo): String {
    val duration = (info.end - info.start).coerceAtLeast(60)
    return when (info.type) {
        CatchupType.XTREAM -> {
            val xtream = info.xtream ?: throw PlaylistException("Missing Xtream archive details")
            val start = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(info.start * 1000L))
            val base = if (xtream.baseUrl.endsWith('/')) xtream.baseUrl else xtream.baseUrl + "/"
            "${base}timeshift/${xtream.username}/${xtream.password}/${duration / 60}/$start/${xtream.streamId}.${xtream.extension ?: "ts"}"
        }
        CatchupType.FLUSSONIC -> {
            val path = info.streamUrl.substringBefore('?')
            val query = info.streamUrl.substringAfter('?', "").let { if (it.isEmpty()) "" else "?$it" }
            val base = path.substringBeforeLast('/')
            val file = path.substringAfterLast('/')
            if (file.endsWith(".m3u8")) {
                "$base/${file.substringBeforeLast('.')}-${info.start}-$duration.m3u8$query"
            } else {
                "$base/archive-${info.start}-$duration.ts$query"
            }
        }
        CatchupType.SHIFT -> {
            val separator = if ('?' in info.streamUrl) '&' else '?'
            "${info.streamUrl}${separator}utc=${info.start}&lutc=${info.now}"
        }
        CatchupType.APPEND -> info.streamUrl + fillTemplate(info.source.orEmpty(), info, duration)
        else -> fillTemplate(info.source ?: info.streamUrl, info, duration)
    }
}

private fun fillTemplate(template: String, info: ArchiveInfo, duration: Long): String {
    val utc = TimeZone.getTimeZone("UTC")
    fun part(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = utc }.format(Date(info.start * 1000L))
    val values = mapOf(
        "utc" to info.start.toString(), "start" to info.start.toString(), "timestamp" to info.now.toString(),
        "lutc" to info.now.toString(), "now" to info.now.toString(), "utcend" to info.end.toString(),
        "end" to info.end.toString(), "duration" to duration.toString(), "Y" to part("yyyy"), "m" to part("MM"),
        "d" to part("dd"), "H" to part("HH"), "M" to part("mm"), "S" to part("ss"),
    )
    var url = template
    for ((key, value) in values) {
        url = url.replace("\${$key}", value).replace("{$key}", value)
    }
    return url
}

// The server root of a playlist address, ending in a slash.
class ServerUrl(val baseUrl: String)

fun parseServerUrl(url: String): ServerUrl = ServerUrl(UrlParser.parse(url).toString())
