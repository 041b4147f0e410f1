package unnamed

/** History keys and labels of series episodes. */
object EpisodeKeys {
    /** The history key of [episode]: "playlistId:seriesKey:episodeKey". */
    @JvmStatic
    fun key(series: SeriesEntity, episode: EpisodeEntity): String = "${series.playlistId}:${series.sourceKey}:${episode.sourceKey}"

    @JvmStatic
    fun keyOf(series: SeriesEntity, episode: EpisodeEntity): String = key(series, episode)

    /** "S1 E2". */
    @JvmStatic
    fun label(episode: EpisodeEntity): String = "S${episode.season} E${episode.number}"

    /** "S1 E2 · title", or the label alone when the episode has no title of its own. */
    @JvmStatic
    fun subtitle(series: SeriesEntity, episode: EpisodeEntity): String =
        if (episode.title.isBlank() || episode.title == series.name) label(episode) else "${label(episode)} · ${episode.title}"

    /** The series name with the episode's subtitle, for menus. */
    @JvmStatic
    fun title(series: SeriesEntity, episode: EpisodeEntity): String = "${series.name} – ${subtitle(series, episode)}"

    /** The episode's own title for a watch-next card, "" when it has none beyond the series title. */
    @JvmStatic
    fun episodeCode(seriesTitle: String?, episode: EpisodeEntity): String =
        episode.title.takeUnless { it.isBlank() || it == seriesTitle } ?: ""
}
