package unnamed

/**
 * One entry published to the launcher's home screen. [destination] is an intent URI. [kind]: 0
 * movie, 1 series, 3 episode, 6 channel. Times are milliseconds; 0 means unknown.
 */
data class HomeItem(
    val id: String,
    val title: String,
    val subtitle: String?,
    val thumbnailUrl: String?,
    val destination: String,
    val kind: Int,
    val artworkPriority: Int = 0,
    val durationMs: Long = 0L,
    val lastPositionMs: Long = 0L,
    val lastWatchedAt: Long = 0L,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val episodeCode: String? = null,
)
