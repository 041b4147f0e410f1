package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

// A portal cmd such as "ffmpeg http://host/ch/1" or "auto http://…": the URL it carries, else the
// cmd itself.
internal fun streamUrlFromCmd(cmd: String): String =
    cmd.trim().split(Regex("\\s+")).firstOrNull { "://" in it } ?: cmd.trim()

// A portal date ("2030-01-31 23:59:59" or "2030-01-31") as epoch seconds; null when it is neither.
internal fun parseDate(text: String): Long? {
    for (pattern in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
        try {
            val date = SimpleDateFormat(pattern, Locale.US).parse(text.trim()) ?: continue
            return date.time / 1000L
        } catch (e: ParseException) {
            // try the next form
        }
    }
    return null
}
