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
    // The names the recordings screen's menu reads: the file, times, state and size, the
    // repeat mode, the channel it is from and the failure, if any.
    @JvmField val fileUri: String? = outputUri
    @JvmField val startTime: Long = startMs
    @JvmField val endTime: Long = endMs
    @JvmField val status: String = state
    @JvmField val fileSize: Long = bytesWritten
    @JvmField val repeatMode: String? = repeat
    @JvmField val description: String = channelName
    @JvmField val details: String? = error
    /** A scheduled row that still carries an error failed once and is tried again at its start. */
    @JvmField val retryAt: Long? = if (state == "SCHEDULED" && error != null) startMs else null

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
