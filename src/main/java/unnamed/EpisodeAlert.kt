package unnamed

/**
 * New episodes found for one followed series: [season]/[episode] is the earliest unseen one,
 * [count] how many were found so far, [lastPlayMs] when the alert was last raised.
 */
data class EpisodeAlert(
    val seriesKey: String,
    val seriesTitle: String,
    val season: Int,
    val episode: Int,
    val episodeKey: String,
    val count: Int,
    val lastPlayMs: Long,
) {
    /** The form the saved state is read back in (EpisodeCache), under its names. */
    constructor(
        key: String, showName: String, season: Int, episode: Int, episodeKey: String, detectedAtMs: Long,
        episodeCount: Int,
    ) : this(key, showName, season, episode, episodeKey, episodeCount, detectedAtMs)

    val key: String get() = seriesKey
    val seriesId: String get() = seriesKey
    val showName: String get() = seriesTitle
    val episodeCount: Int get() = count
    val detectedAtMs: Long get() = lastPlayMs
}
