package unnamed

import java.io.BufferedInputStream
import java.io.InputStream
import java.util.UUID
import java.util.zip.GZIPInputStream

// Gzipped playlists (.m3u.gz) are unpacked on the fly; anything else is read as it is.
internal fun prepareInputStream(input: InputStream): InputStream {
    val buffered = BufferedInputStream(input)
    buffered.mark(2)
    val first = buffered.read()
    val second = buffered.read()
    buffered.reset()
    return if (first == 0x1f && second == 0x8b) GZIPInputStream(buffered) else buffered
}

// A stable id for key. The same key seen again in one file gets "#2", "#3"… appended first, so
// duplicates keep distinct ids that stay the same from one sync to the next.
internal fun uniqueId(key: String, seen: HashMap<String, String>): String {
    var candidate = key
    var count = 1
    while (seen.containsKey(candidate)) {
        count++
        candidate = "$key#$count"
    }
    val id = UUID.nameUUIDFromBytes(candidate.toByteArray(Charsets.UTF_8)).toString()
    seen[candidate] = id
    return id
}

// The first non-blank value of keys on the entry, else on the #EXTM3U header.
internal fun tagValue(entry: Map<String, String>, header: Map<String, String>, vararg keys: String): String? =
    keys.firstNotNullOfOrNull { entry[it]?.ifBlank { null } }
        ?: keys.firstNotNullOfOrNull { header[it]?.ifBlank { null } }

// "Show S01E02", "Show.1x02": series name, season and episode. A title without either form is
// taken whole as the series name, season 1 episode 1.
internal fun parseEpisodeTitle(title: String): EpisodeTitle {
    for (regex in listOf(M3uPlaylistParser.seriesPattern, M3uPlaylistParser.altSeriesPattern)) {
        val matcher = regex.pattern.matcher(title)
        if (matcher.find()) {
            val series = matcher.group(1).trim(' ', '.', '_', '-').ifEmpty { title.trim() }
            return EpisodeTitle(matcher.group(2).toInt(), matcher.group(3).toInt(), series)
        }
    }
    return EpisodeTitle(1, 1, title.trim())
}
