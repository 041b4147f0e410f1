package unnamed

/** A channel's resolved stream, as the player view model hands it to the player. */
data class StreamRequest(
    val url: String,
    val live: Boolean,
    val title: String?,
    val logo: String?,
    val userAgent: String? = null,
    val referrer: String? = null,
)

/** Where a channel's stream is resolved from: its playlist account, or the default source. */
sealed interface ChannelSource

object DefaultSource : ChannelSource

data class AccountSource(val playlistId: Long, val key: String) : ChannelSource

/**
 * The player's request for a resolved stream; [streamType] is its MIME type, null to let the player tell, and
 * [userAgent] and [referrer] go with every request of the stream.
 */
@Suppress("UNUSED_PARAMETER")
fun PlaybackStateInternal(url: String, live: Boolean, title: String?, logo: String?, streamType: String?,
                          userAgent: String? = null, referrer: String? = null): RetryTask =
    RetryTask(url, title, live, streamType, userAgent, referrer, null, androidx.media3.common.C.TIME_UNSET)

/** The stream's MIME type from its URL (see MediaTypeInference). */
fun deriveStreamType(url: String): String? = MediaTypeInference.inferMimeType(url)
