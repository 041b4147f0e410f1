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
) {
    // The M3U form: name is the #EXTINF title, displayTitle the title shown.
    constructor(id: String, seriesId: String, season: Int, episode: Int, name: String, url: String, displayTitle: String) :
        this(id, seriesId, season, episode, displayTitle.ifBlank { name }, url)
}
