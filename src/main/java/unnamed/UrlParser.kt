package unnamed

import android.util.Base64
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object UrlParser {
    // The server root of an Xtream address: scheme added when missing, query and a trailing
    // player_api.php/get.php dropped, path ending in a slash.
    fun parse(address: String): HttpUrl {
        val raw = address.trim().let { if ("://" in it) it else "http://$it" }
        val url = try {
            raw.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            throw ParseError("Invalid server address", e)
        }
        val segments = url.pathSegments.filter { it.isNotEmpty() }.let { parts ->
            if (parts.lastOrNull()?.endsWith(".php") == true) parts.dropLast(1) else parts
        }
        val path = segments.joinToString("") { "/$it" } + "/"
        return url.newBuilder().query(null).fragment(null).encodedPath(path).build()
    }

    // Xtream sends EPG titles and descriptions Base64-encoded; text that is not Base64 is kept.
    fun decode(text: String?): String? {
        if (text == null) return null
        return try {
            String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            text
        }
    }
}
