/*
 * Records an HTTP media stream into an OutputStream until the stream ends or a wall-clock deadline
 * passes, and returns the byte count with a container extension. recordStream fetches the URL once
 * and inspects the response; HLS playlists go to recordPlaylist, and anything else is copied raw
 * by copyStreamUntil. recordPlaylist picks a variant from a master playlist, then parses the media
 * playlist, writes any EXT-X-MAP init section once, downloads new segments through fetchWithRetry,
 * and decrypts them with copyAndDecrypt when a key applies. Live playlists are reloaded in a loop,
 * while keys and the last written sequence carry across reloads.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

class HlsStreamRecorder(private val client: OkHttpClient) {
    /**
     * Any non-2xx status becomes a NetworkError carrying the HTTP code, and `use` closes the
     * response on both paths.
     */
    suspend fun fetchBytes(url: String, referer: String): ByteArray = 
        fetchResponse(client, url, referer, emptyMap()).use { if (!it.isSuccessful) throw NetworkError(it.code); it.body!!.bytes() }

    suspend fun fetchText(url: String, referer: String): String = 
        fetchResponse(client, url, referer, emptyMap()).use { if (!it.isSuccessful) throw NetworkError(it.code); it.body!!.string() }

    /**
     * Makes at most four attempts; a 404 is rethrown at once, other NetworkErrors and IOExceptions
     * are retried, and any other exception propagates at once.
     */
    suspend fun fetchWithRetry(url: String, referer: String): ByteArray {
        var attempt = 0
        while (true) {
            try { return fetchBytes(url, referer) }
            catch (e: NetworkError) { if (e.code == 404) throw e; attempt++; if (attempt >= 4) throw e }
            catch (e: IOException) { attempt++; if (attempt >= 4) throw e }
            // Backoff doubles per failure: 1000 ms after the first, 2000 after the second, 4000
            // after the third; the fourth failure throws before reaching here.
            delay(500L shl attempt)
        }
    }

    suspend fun recordStream(url: String, referer: String, deadline: Long, out: OutputStream, progress: Progress): RecordResult {
        // The query is stripped and case folded, so "A.M3U8?t=1" still counts as a playlist.
        val playable = url.substringBefore('?').lowercase(Locale.ROOT)
        if (playable.endsWith(".mpd")) throw PermanentStreamException("DASH streams cannot be recorded")
        return fetchResponse(client, url, referer, emptyMap()).use { response ->
            val contentType = response.header("Content-Type").orEmpty().lowercase(Locale.ROOT)
            val actualPath = response.request.url.encodedPath.lowercase(Locale.ROOT)
            val source = response.body!!.source()
            // Peeking leaves the 7 bytes in the body for the later read; a short, empty or failing
            // body yields "" and falls through to the other checks.
            val prefix = runCatching {
                source.request(7L)
                source.peek().readUtf8(minOf(7L, source.buffer.size))
            }.getOrDefault("")
            // Any one signal is enough: the requested path, the path after redirects, the content
            // type, or the playlist header in the body.
            if (playable.endsWith(".m3u8") || actualPath.endsWith(".m3u8") || contentType.contains("mpegurl") || prefix.startsWith("#EXTM3U")) {
                // The final URL after redirects becomes the base for resolving relative URIs
                // inside the playlist.
                return recordPlaylist(response.request.url.toString(), response.body!!.string(), referer, deadline, out, progress)
            }
            // Only an mp4 path or content type gives "mp4"; everything else is saved as "ts".
            val extension = if (playable.endsWith(".mp4") || contentType.contains("mp4")) "mp4" else "ts"
            copyStreamUntil(response.body!!.byteStream(), deadline, out, progress, extension)
        }
    }

    suspend fun recordPlaylist(baseUrl: String, body: String, referer: String, deadline: Long, out: OutputStream, progress: (Long) -> Unit): RecordResult {
        var playlistUrl = baseUrl
        var playlist = body
        // A master playlist lists variants; the one with the highest bandwidth is recorded
        if (body.contains("#EXT-X-STREAM-INF")) {
            val lines = body.lines()
            var best: Pair<Long, String>? = null
            for (index in lines.indices) {
                val line = lines[index].trim()
                if (!line.startsWith("#EXT-X-STREAM-INF")) continue
                // A missing or unparsable BANDWIDTH counts as 0.
                val bandwidth = Regex("BANDWIDTH=(\\d+)").find(line)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
                // The variant URI is the next non-blank line that is not a tag; an entry with none
                // is skipped.
                val uriLine = lines.drop(index + 1).firstOrNull { !it.isBlank() && !it.startsWith("#") } ?: continue
                var variantUrl = uriLine.trim()
                // Ties keep the earlier variant: with two entries at 800000, the second is skipped
                // by `<=`.
                if (best != null && bandwidth <= best.first) continue
                if (!variantUrl.contains("://")) {
                    // Relative variants resolve against the master URL; if that URL cannot be
                    // parsed, the text is kept as is.
                    variantUrl = baseUrl.toHttpUrlOrNull()?.resolve(variantUrl)?.toString() ?: variantUrl
                }
                best = Pair(bandwidth, variantUrl)
            }
            val variantUrl = best?.second ?: throw PermanentStreamException("No playable variant in the HLS playlist")
            playlistUrl = variantUrl
            playlist = fetchText(variantUrl, referer)
        }
        // A playlist using SAMPLE-AES, or any KEYFORMAT attribute, is refused rather than
        // recorded.
        if (playlist.contains("METHOD=SAMPLE-AES") || playlist.contains("KEYFORMAT=")) {
            throw PermanentStreamException("This stream is DRM protected and cannot be recorded")
        }
        // These values persist across reloads; the ones declared inside the loop are rebuilt from
        // each playlist fetch.
        var initWritten = false
        var extension = "ts"
        val keys = HashMap<String, ByteArray>()
        var lastSequence = -1L
        var written = 0L
        var lastProgress = 0L

        // Live playlists are reloaded until they end or the deadline passes
        while (true) {
            coroutineContext.ensureActive()
            val segments = mutableListOf<HlsSegment>()
            var currentKey: KeyInfo? = null
            // Numbering starts at 0 unless EXT-X-MEDIA-SEQUENCE is present, and each segment URI
            // takes the next number.
            var sequence = 0L
            var targetDurationSeconds = 6
            var hasEndList = false
            var initUrl: String? = null
            var pendingDuration = false

            for (line in playlist.lines()) {
                val trimmed = line.trim()
                when {
                    trimmed.startsWith("#EXT-X-MEDIA-SEQUENCE:") -> sequence = trimmed.substringAfter(':').trim().toLongOrNull() ?: 0
                    // Fractional durations are truncated, so "6.5" gives 6.
                    trimmed.startsWith("#EXT-X-TARGETDURATION:") -> targetDurationSeconds = trimmed.substringAfter(':').trim().toDoubleOrNull()?.toInt() ?: 6
                    trimmed.startsWith("#EXT-X-ENDLIST") -> hasEndList = true
                    trimmed.startsWith("#EXT-X-MAP:") -> {
                        val match = Regex("URI=\"([^\"]+)\"").find(trimmed)
                        if (match != null) {
                            var mapUrl = match.groupValues[1]
                            if (!mapUrl.contains("://")) {
                                mapUrl = playlistUrl.toHttpUrlOrNull()?.resolve(mapUrl)?.toString() ?: mapUrl
                            }
                            initUrl = mapUrl
                        }
                    }
                    trimmed.startsWith("#EXT-X-KEY:") -> {
                        // Each KEY tag replaces the previous key; METHOD=NONE or a missing URI
                        // leaves the following segments unencrypted.
                        currentKey = null
                        val method = Regex("METHOD=([A-Z0-9-]+)").find(trimmed)?.groupValues?.get(1)
                        if (method != null && method != "NONE") {
                            var keyUrl = Regex("URI=\"([^\"]+)\"").find(trimmed)?.groupValues?.get(1)
                            // The hex is left-padded to 32 digits before being split into bytes,
                            // so "0x1" gives fifteen zero bytes followed by 0x01.
                            val iv = Regex("IV=0[xX]([0-9a-fA-F]+)").find(trimmed)?.groupValues?.get(1)?.let { hex ->
                                hex.padStart(32, '0').chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                            }
                            if (keyUrl != null) {
                                if (!keyUrl.contains("://")) {
                                    keyUrl = playlistUrl.toHttpUrlOrNull()?.resolve(keyUrl)?.toString() ?: keyUrl
                                }
                                currentKey = KeyInfo(keyUrl, iv)
                            }
                        }
                    }
                    trimmed.startsWith("#EXTINF") -> pendingDuration = true
                    // Only a URI that follows an EXTINF tag is taken as a segment, and the flag is
                    // cleared so the next one needs its own EXTINF.
                    trimmed.isNotEmpty() && !trimmed.startsWith("#") && pendingDuration -> {
                        var segmentUrl = trimmed
                        if (!segmentUrl.contains("://")) {
                            segmentUrl = playlistUrl.toHttpUrlOrNull()?.resolve(segmentUrl)?.toString() ?: segmentUrl
                        }
                        segments.add(HlsSegment(sequence++, segmentUrl, currentKey))
                        pendingDuration = false
                    }
                }
            }

            val init = initUrl
            // The init section is written once per recording and switches the result to "mp4"; a
            // later different map URI is ignored.
            if (init != null && !initWritten) {
                out.write(fetchBytes(init, referer))
                initWritten = true
                extension = "mp4"
            }

            for (segment in segments) {
                // Segments already written in an earlier pass are skipped by sequence number, so
                // overlapping reloads add no duplicates.
                if (segment.sequence <= lastSequence) continue
                // The deadline is only checked between segments, so a segment already being
                // fetched is still written in full.
                if (System.currentTimeMillis() >= deadline) break
                coroutineContext.ensureActive()
                var data = fetchWithRetry(segment.url, referer)
                val key = segment.key
                if (key != null) {
                    // Each key URL is fetched once and then reused from the map.
                    val keyBytes = keys.getOrPut(key.url) { fetchBytes(key.url, referer) }
                    // Without an explicit IV the media sequence number is used, big-endian
                    val iv = key.iv ?: ByteArray(16).also {
                        // Sequence 5 gives fifteen zero bytes followed by 0x05.
                        for (i in 0 until 8) it[15 - i] = (segment.sequence shr (i * 8)).toByte()
                    }
                    data = copyAndDecrypt(keyBytes, iv, data)
                }
                out.write(data)
                written += data.size
                lastSequence = segment.sequence
                // Progress fires after more than 1,000,000 bytes since the last report, and once
                // more with the total when the loop ends.
                if (written - lastProgress > 1_000_000L) {
                    progress(written)
                    lastProgress = written
                }
            }

            // A playlist with ENDLIST is processed in a single pass.
            if (hasEndList || System.currentTimeMillis() >= deadline) break
            // Waits half the target duration, kept between 1 and 6 seconds: target 6 gives 3000
            // ms, target 1 gives 1000 ms, and target 20 gives 6000 ms.
            delay((targetDurationSeconds * 500L).coerceIn(1000L, 6000L))
            // A failed reload gets one retry after 2 seconds; a second failure propagates out of
            // the recording.
            playlist = runCatching { fetchText(playlistUrl, referer) }.getOrElse {
                delay(2000L)
                fetchText(playlistUrl, referer)
            }
        }
        
        out.flush()
        progress(written)
        return RecordResult(written, extension)
    }

    /**
     * The deadline is checked before each read, so a blocking read can run past it; the input is
     * closed by `use` and the output is only flushed.
     */
    private suspend fun copyStreamUntil(input: InputStream, deadline: Long, output: OutputStream, progress: (Long) -> Unit, extension: String): RecordResult {
        val buffer = ByteArray(64 * 1024)
        var total = 0L
        var lastProgress = total
        input.use { stream ->
            while (System.currentTimeMillis() < deadline) {
                coroutineContext.ensureActive()
                val count = stream.read(buffer)
                if (count < 0) break
                output.write(buffer, 0, count)
                total += count
                if (total - lastProgress > 1_000_000L) {
                    lastProgress = total
                    progress(total)
                }
            }
        }
        output.flush()
        progress(total)
        return RecordResult(total, extension)
    }

    /**
     * CBC with PKCS5 padding strips the padding from the last block; a wrong key length or bad
     * padding makes init or doFinal throw.
     */
    private suspend fun copyAndDecrypt(key: ByteArray, iv: ByteArray, encrypted: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return cipher.doFinal(encrypted)
    }
}
