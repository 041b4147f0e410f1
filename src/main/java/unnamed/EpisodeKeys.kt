package unnamed

/** History keys and labels of series episodes. */
object EpisodeKeys {
    /** The history key of [episode]: "playlistId:seriesKey#episodeKey". */
    @JvmStatic
    fun key(series: SeriesEntity, episode: EpisodeEntity): String = "${series.playlistId}:${series.sourceKey}#${episode.sourceKey}"

    /** The same key for an episode as its provider lists it. */
    @JvmStatic
    fun key(series: SeriesEntity, episode: EpisodeDetails): String = "${series.playlistId}:${series.sourceKey}#${episode.id}"

    @JvmStatic
    fun keyOf(series: SeriesEntity, episode: EpisodeEntity): String = key(series, episode)

    /** "S1 E2". */
    @JvmStatic
    fun label(episode: EpisodeEntity): String = "S${episode.season} E${episode.number}"

    /** "S1 E2 · title", or the label alone when the episode has no title of its own. */
    @JvmStatic
    fun subtitle(series: SeriesEntity, episode: EpisodeEntity): String =
        if (episode.title.isBlank() || episode.title == series.name) label(episode) else "${label(episode)} · ${episode.title}"

    @JvmStatic
    fun subtitle(series: SeriesEntity, episode: EpisodeDetails): String {
        val label = "S${episode.season} E${episode.episodeNumber}"
        return if (episode.title.isBlank() || episode.title == series.name) label else "$label · ${episode.title}"
    }

    /** The series name with the episode's subtitle, for menus. */
    @JvmStatic
    fun title(series: SeriesEntity, episode: EpisodeEntity): String = "${series.name} – ${subtitle(series, episode)}"

    /** The episode's own title for a watch-next card, "" when it has none beyond the series title. */
    @JvmStatic
    fun episodeCode(seriesTitle: String?, episode: EpisodeEntity): String =
        episode.title.takeUnless { it.isBlank() || it == seriesTitle } ?: ""
}
