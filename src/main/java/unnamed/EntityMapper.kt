/*
 * Turns a fetched episode into the EpisodeEntity stored under the given playlist id, copying its
 * fields one by one; seriesId becomes seriesKey and id becomes sourceKey.
 */
package unnamed

object EntityMapper {
    /**
     * JvmStatic lets Java call EntityMapper.toEntity directly, without going through INSTANCE.
     */
    @JvmStatic
    fun toEntity(episode: EpisodeDetails, playlistId: Long): EpisodeEntity =
        EpisodeEntity(
            playlistId = playlistId,
            seriesKey = episode.seriesId,
            sourceKey = episode.id,
            season = episode.season,
            number = episode.episodeNumber,
            title = episode.title,
            streamUrl = episode.streamUrl,
            plot = episode.plot,
            durationSec = episode.durationSec,
            posterUrl = episode.posterUrl,
        )
}
