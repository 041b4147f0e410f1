package unnamed

// An episode as a provider lists it; EntityMapper turns it into an episodes row.
data class EpisodeDetails(
    @JvmField val id: String,
    @JvmField val seriesId: String,
    @JvmField val season: Int,
    @JvmField val episodeNumber: Int,
    @JvmField val title: String,
    @JvmField val streamUrl: String,
    @JvmField val plot: String? = null,
    @JvmField val durationSec: Int? = null,
    @JvmField val posterUrl: String? = null,
)
