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
)
