package unnamed

/** One row of the recordings table: a scheduled, running or finished recording. */
data class DataCopier(
    @JvmField val id: Long,
    @JvmField val playlistId: Long,
    @JvmField val channelKey: String,
    @JvmField val channelName: String,
    @JvmField val title: String,
    @JvmField val startMs: Long,
    @JvmField val endMs: Long,
    @JvmField val state: String,
    @JvmField val outputUri: String?,
    @JvmField val bytesWritten: Long,
    @JvmField val error: String?,
    @JvmField val repeat: String?,
    @JvmField val paddingBeforeMin: Int,
    @JvmField val paddingAfterMin: Int,
) {
    /** A new SCHEDULED recording, not yet stored (id 0). */
    constructor(
        playlistId: Long,
        channelKey: String,
        channelName: String,
        title: String,
        startMs: Long,
        endMs: Long,
        paddingBeforeMin: Int,
        paddingAfterMin: Int,
    ) : this(
        0L, playlistId, channelKey, channelName, title, startMs, endMs, "SCHEDULED",
        null, 0L, null, null, paddingBeforeMin, paddingAfterMin,
    )
}
