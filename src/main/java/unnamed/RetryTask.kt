package unnamed

import androidx.media3.common.C

/**
 * What the player is asked to play: the stream, how to fetch it and where to start
 * ([startPositionMs] C.TIME_UNSET is the default position, the live edge for live streams). It is
 * kept as the player's current request so a failed stream can be prepared again.
 */
class RetryTask(
    @JvmField val url: String,
    @JvmField val title: String?,
    @JvmField val isLive: Boolean,
    @JvmField val mimeType: String?,
    @JvmField val userAgent: String?,
    @JvmField val referer: String?,
    @JvmField val dataSourceFactory: DataSourceProvider?,
    @JvmField val startPositionMs: Long,
) {
    /** A request from the default position whose user agent and referer come from the stream's [headers]. */
    constructor(url: String, title: String?, isLive: Boolean, mimeType: String?, headers: Map<String, String>?) : this(
        url, title, isLive, mimeType, headers?.get("User-Agent"), headers?.get("Referer"), null, C.TIME_UNSET,
    )
}
