package unnamed

/** What a recording wrote: the byte count and the container extension ("ts" or "mp4"). */
class RecordResult(
    @JvmField val bytes: Long,
    @JvmField val extension: String,
)
