/*
 * Turns XMLTV timestamps into epoch milliseconds. A regex splits the fields, a strict UTC Calendar
 * builds the wall-clock time, and then the offset is subtracted.
 */
package unnamed

import java.util.Calendar
import java.util.TimeZone

/** XMLTV times: "yyyyMMddHHmm[ss] [+-HHMM]"; no offset means UTC. */
object XmltvTime {
    /**
     * Anchored only at the start, so any text after the offset is ignored. The seconds and the
     * colon in the offset are optional.
     */
    private val pattern = Regex("^(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})?\\s*(?:([+-])(\\d{2}):?(\\d{2}))?")

    /** Epoch milliseconds, or null when the text is not an XMLTV time. */
    @JvmStatic
    fun parse(text: String): Long? {
        val match = pattern.find(text.trim()) ?: return null
        val g = match.groupValues
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        // Non-lenient, so an out-of-range field such as month 13 throws IllegalArgumentException
        // and the method returns null.
        calendar.isLenient = false
        try {
            calendar.set(g[1].toInt(), g[2].toInt() - 1, g[3].toInt(), g[4].toInt(), g[5].toInt(), g[6].ifEmpty { "0" }.toInt())
            var ms = calendar.timeInMillis
            if (g[7].isNotEmpty()) {
                val offsetMs = (g[8].toInt() * 60 + g[9].toInt()) * 60_000L
                // Example: 12:00 with +0200 becomes 10:00 UTC, while -0130 adds ninety minutes
                // instead.
                ms -= if (g[7] == "+") offsetMs else -offsetMs
            }
            return ms
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
