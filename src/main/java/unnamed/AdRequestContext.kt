package unnamed

/** What an ad pick needs to know about this device and moment. */
data class AdRequestContext(
    val now: Long,
    val adFree: Boolean,
    val firstRunAt: Long,
    val mode: PlaybackKind,
    val country: String,
    val language: String,
)
