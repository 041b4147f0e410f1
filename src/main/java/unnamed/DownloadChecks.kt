package unnamed

import java.util.Locale

/** Checks made before and during a download. */
object DownloadChecks {
    /** Container extensions a download may keep; others are stored as "mp4". */
    @JvmField
    val allowedExtensions: Set<String> = setOf("mp4", "mkv", "avi", "mov", "m4v", "ts", "webm")

    /**
     * True when [free] bytes leave [reserve] bytes over after the rest of the file
     * ([total] - [downloaded]); with an unknown total only the reserve must be free.
     */
    @JvmStatic
    fun hasSpace(free: Long, total: Long, downloaded: Long, reserve: Long): Boolean =
        free - reserve >= maxOf(0L, total - downloaded)

    /** An HLS playlist URL, judged by its path: ".m3u8" or ".m3u". */
    @JvmStatic
    fun isHls(url: String): Boolean {
        val path = url.substringBefore('#').substringBefore('?').lowercase(Locale.ROOT)
        return path.endsWith(".m3u8") || path.endsWith(".m3u")
    }

    /** A response that is a playlist rather than a video: a playlist content type or an "#EXTM3U" start. */
    @JvmStatic
    fun isPlaylist(contentType: String?, buffer: ByteArray, length: Int): Boolean {
        val type = contentType?.lowercase(Locale.ROOT)
        if (type != null && (type.contains("mpegurl") || type.contains("vnd.apple"))) return true
        val head = String(buffer, 0, minOf(length, 16), Charsets.UTF_8).trimStart('\uFEFF', ' ', '\r', '\n')
        return head.startsWith("#EXTM3U")
    }
}
