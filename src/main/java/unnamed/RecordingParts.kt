package unnamed

import android.content.Context
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

// The graph's parts under the names the recording worker uses.
fun AppComponent.Companion.get(context: Context): AppComponent = getDataGraph(context)

val AppComponent.channels: ChannelRefLookup get() = channelLookup

val AppComponent.scheduler: AppComponents get() = recordings

val AppComponent.recorder: StreamRecorder get() = StreamRecorder(httpClient)

val Flow<AppSettings>.settingsFlow: Flow<AppSettings> get() = this

/** The recording folder's document tree, "" for app storage. */
val AppSettings.recordingFolder: String get() = recordingFolderUri.orEmpty()

val ChannelItemRow.source: ChannelKey get() = key

/** A finished recording: a repeating one gets its next occurrence scheduled. */
suspend fun AppComponents.onFinished(recording: DataCopier) = rescheduleRecurring(recording)

/** A resolved live stream: its address, the user agent and referrer to send, and its MIME type when the address tells it. */
class ResolvedStream(val url: String, val userAgent: String?, val referrer: String? = null) {
    val format: String? get() = if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) "application/x-mpegURL" else null

    val headers: Map<String, String>
        get() = buildMap {
            userAgent?.let { put("User-Agent", it) }
            referrer?.let { put("Referer", it) }
        }
}

/** The stored channel [channelKey] of playlist [playlistId], as a withContext block. */
class ChannelLookup(
    private val channels: ChannelRefLookup,
    private val playlistId: Long,
    private val channelKey: String,
) : suspend (CoroutineScope) -> ChannelItemRow? {
    override suspend fun invoke(scope: CoroutineScope): ChannelItemRow? = channels.findByRef("$playlistId:$channelKey")
}

/** Copies a live HTTP stream into an output until a wall-clock end. */
class StreamRecorder(private val client: OkHttpClient) {

    /**
     * Writes the stream of [url] to [out] until [endMillis] or until the server ends it, reporting
     * the bytes written so far about once a second. A client error other than 408 and 429 is
     * permanent; any other failure is an IOException the caller may retry.
     */
    suspend fun record(url: String, userAgent: String?, endMillis: Long, out: OutputStream, onBytes: (Long) -> Unit): RecordResult =
        withContext(Dispatchers.IO) {
            val builder = Request.Builder().url(url)
            if (!userAgent.isNullOrBlank()) builder.header("User-Agent", userAgent)
            client.newCall(builder.build()).execute().use { response ->
                val code = response.code
                if (!response.isSuccessful) {
                    if (code in 400..499 && code != 408 && code != 429) throw PermanentStreamException("HTTP $code")
                    throw IOException("HTTP $code")
                }
                val type = response.header("Content-Type").orEmpty()
                var written = 0L
                var reportedAt = 0L
                val buffer = ByteArray(65536)
                response.body!!.byteStream().use { input ->
                    while (System.currentTimeMillis() < endMillis) {
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        written += read
                        val now = System.currentTimeMillis()
                        if (now - reportedAt >= 1000L) {
                            reportedAt = now
                            onBytes(written)
                        }
                    }
                }
                out.flush()
                onBytes(written)
                RecordResult(written, if (type.contains("mp4", ignoreCase = true)) "mp4" else "ts")
            }
        }
}
