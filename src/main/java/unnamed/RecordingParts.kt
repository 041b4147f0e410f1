package unnamed

import android.content.Context
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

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

/** The recorder under the name the recording worker calls: HLS segment by segment, any other stream as a byte copy. */
class StreamRecorder(private val client: OkHttpClient) {
    suspend fun record(url: String, userAgent: String?, endMillis: Long, out: OutputStream, onBytes: (Long) -> Unit): RecordResult =
        HlsStreamRecorder(client).recordStream(url, userAgent.orEmpty(), endMillis, out, onBytes)
}
