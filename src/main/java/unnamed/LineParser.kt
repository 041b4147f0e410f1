/*
 * Turns a server's xs:dateTime text into epoch milliseconds with media3's Util; a null line and a
 * ParserException both surface as MalformedDataException, the latter keeping its message and
 * cause.
 */
package unnamed

import androidx.media3.common.ParserException
import androidx.media3.common.util.Util

/** Parses a server time line (xs:dateTime) into epoch milliseconds. */
object LineParser {
    @JvmStatic
    @Throws(MalformedDataException::class)
    fun parse(line: String?): Long {
        if (line == null) throw MalformedDataException.fromMalformed("Empty time response", null)
        try {
            return Util.parseXsDateTime(line)
        } catch (e: ParserException) {
            throw MalformedDataException.fromMalformed(e.message, e)
        }
    }
}
