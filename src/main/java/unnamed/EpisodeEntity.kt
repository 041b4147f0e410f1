package unnamed

/** One row of the episodes table: an episode of a series from a playlist. */
data class EpisodeEntity(
    @JvmField val playlistId: Long,
    @JvmField val seriesKey: String,
    @JvmField val sourceKey: String,
    @JvmField val season: Int,
    @JvmField val number: Int,
    @JvmField val title: String,
    @JvmField val streamUrl: String,
    @JvmField val plot: String?,
    @JvmField val durationSec: Int?,
    @JvmField val posterUrl: String?,
) {
    /** The episode's own key, as the fenrevel://series/<playlist>/<series>/<code> links name it. */
    val code: String get() = sourceKey

    val key: String get() = sourceKey

    val episode: Int get() = number

    /** The stream address, as the movie rows name theirs. */
    val streamKey: String get() = streamUrl
}
