/*
 * Streams an XMLTV document through an Android pull parser and counts channels, programmes and
 * skipped programmes. parseXmltv walks the start tags. For a channel or programme it first reads
 * the element's attributes, then readFields consumes the whole element, using readText to flatten
 * each child to text. Channels go to the CallbackHolder and programmes become CachedEntry values
 * for the Transformer sink, which can stop the walk. parseTime turns XMLTV timestamps into epoch
 * milliseconds, and the holder is flushed once, after the walk ends normally or is stopped.
 */
package unnamed

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.Reader
import java.util.Calendar
import java.util.TimeZone

// What a guide event handler tells the parser.
enum class VisitResult { CONTINUE, STOP }

// Counts of one guide file: channels and programmes read, programmes skipped as malformed.
data class ImportResult(
    @JvmField val channels: Int,
    @JvmField val programmes: Int,
    @JvmField val skipped: Int,
)

/**
 * Streaming XMLTV reader. Each <channel> goes to the channel sink, each <programme> becomes a
 * CachedEntry for the programme sink. Times like "20240101120000 +0100" are read as epoch
 * milliseconds; a programme without a valid start, channel or title is skipped.
 */
class HttpUtilsParser(
    @Suppress("unused") private val expand: ParserConfig,
    private val normaliseTagCase: Boolean,
) {
    /**
     * Attributes are read before readFields because the parser exposes them only while it sits on
     * the start tag. A sink answer of STOP ends the walk, but the flush and the counts still
     * happen, and the stopping programme is counted. XML errors become ParseError, and any other
     * exception propagates without the flush.
     */
    suspend fun parseXmltv(page: Reader, scope: CallbackHolder, sink: Transformer): ImportResult {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(page)
        var channels = 0
        var programmes = 0
        var skipped = 0
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Names match case-sensitively unless normaliseTagCase lowercases them. Other tags
                // are passed over, but the loop still visits their children.
                when (tag(parser)) {
                    "channel" -> {
                        val id = parser.getAttributeValue(null, "id")
                        // The element is consumed even when the id is blank, so its child tags
                        // never reach the outer loop.
                        val fields = readFields(parser)
                        if (!id.isNullOrBlank()) {
                            scope.onChannel(id.trim(), fields["display-name"], fields["icon"])
                            channels++
                        }
                    }
                    "programme" -> {
                        val channel = parser.getAttributeValue(null, "channel")?.trim()
                        val start = parseTime(parser.getAttributeValue(null, "start"))
                        val stop = parseTime(parser.getAttributeValue(null, "stop"))
                        val fields = readFields(parser)
                        val title = fields["title"]
                        // A missing or unparsable stop does not skip the programme; the entry's
                        // end becomes Long.MIN_VALUE instead.
                        if (channel.isNullOrEmpty() || start == null || title.isNullOrBlank()) {
                            skipped++
                            continue
                        }
                        val entry = CachedEntry(
                            channelId = channel,
                            start = start,
                            end = stop ?: Long.MIN_VALUE,
                            title = title,
                            subTitle = fields["sub-title"],
                            description = fields["desc"],
                            category = fields["category"],
                            iconUrl = fields["icon"],
                            episodeNum = fields["episode-num"],
                        )
                        programmes++
                        if (sink.invoke(entry) == VisitResult.STOP) break
                    }
                }
            }
        } catch (e: XmlPullParserException) {
            throw ParseError("Invalid guide data: ${e.message}", e)
        }
        scope.flush()
        return ImportResult(channels, programmes, skipped)
    }

    private fun tag(parser: XmlPullParser): String =
        if (normaliseTagCase) parser.name.lowercase() else parser.name

    // The text of each child element (first occurrence) and the src of <icon>, up to the end tag
    // of the current element.
    private fun readFields(parser: XmlPullParser): Map<String, String> {
        val fields = HashMap<String, String>()
        // This is the depth of the element being read. Only direct children at depth + 1 become
        // fields, and the element's own end tag at this depth ends the loop, so deeper tags, such
        // as anything inside icon, are ignored.
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.END_DOCUMENT) break
            if (event == XmlPullParser.END_TAG && parser.depth == depth) break
            if (event != XmlPullParser.START_TAG || parser.depth != depth + 1) continue
            val name = tag(parser)
            if (name == "icon") {
                parser.getAttributeValue(null, "src")?.let { fields.putIfAbsent(name, it) }
            } else {
                val text = readText(parser)
                // Blank text does not claim the name, so a later sibling with the same name can
                // still fill it: an empty first title followed by a title holding News gives
                // "News".
                if (text.isNotBlank()) fields.putIfAbsent(name, text.trim())
            }
        }
        return fields
    }

    private fun readText(parser: XmlPullParser): String {
        val text = StringBuilder()
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            // Text at any depth below the child is appended, so a desc holding "a" and a nested
            // element with "b" reads as "ab". The loop stops on the child's own end tag, where
            // readFields carries on.
            if (event == XmlPullParser.TEXT) text.append(parser.text)
            if (event == XmlPullParser.END_DOCUMENT) break
            if (event == XmlPullParser.END_TAG && parser.depth == depth) break
        }
        return text.toString()
    }

    companion object {
        // "yyyyMMddHHmmss" with an optional "+hhmm"/"-hhmm" zone; UTC when no zone is given.
        fun parseTime(value: String?): Long? {
            val text = value?.trim() ?: return null
            // At least 12 leading digits, through the minutes, are required, so a 10-digit value
            // gives null.
            if (text.length < 12 || !text.substring(0, 12).all { it.isDigit() }) return null
            // Seconds are optional: a 12-digit value, or non-digits at positions 12 and 13, reads
            // as second 0.
            val seconds = if (text.length >= 14 && text.substring(12, 14).all { it.isDigit() }) text.substring(12, 14).toInt() else 0
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // clear() drops the current time's fields, including milliseconds, so the result is a
            // whole second.
            calendar.clear()
            calendar.set(
                text.substring(0, 4).toInt(), text.substring(4, 6).toInt() - 1, text.substring(6, 8).toInt(),
                text.substring(8, 10).toInt(), text.substring(10, 12).toInt(), seconds,
            )
            var millis = calendar.timeInMillis
            // The zone is looked for only after a space; without one the time stays UTC.
            val zone = text.substringAfter(' ', "").trim()
            if (zone.length == 5 && (zone[0] == '+' || zone[0] == '-') && zone.substring(1).all { it.isDigit() }) {
                val offset = (zone.substring(1, 3).toInt() * 60 + zone.substring(3, 5).toInt()) * 60_000L
                // Subtracting the offset turns local time into UTC: "+0130" takes off (1×60+30)×60
                // 000 = 5 400 000 ms, and "-0500" adds 18 000 000 ms. Any zone that is not a sign
                // followed by four digits is ignored.
                millis -= if (zone[0] == '+') offset else -offset
            }
            return millis
        }
    }
}
