package unnamed

/** The watch-history row's names as the home rows read them. */
val DownloadEntry.itemId: String get() = key
val DownloadEntry.progressMs: Long get() = position
val DownloadEntry.durationMs: Long get() = duration

/** A series' seasons with their episodes, as the home rows load them. */
suspend fun StreamProvider.loadEpisodes(series: SeriesEntity): List<SeasonGroup> = seasonsOf(series)

/** An episode's names as the continue-watching row reads them. */
val EpisodeEntity.imageUrl: String? get() = posterUrl
val EpisodeEntity.episodeNumber: Int get() = number

/** An episode's id in the home screen's links: its own key. */
val EpisodeEntity.id: String get() = sourceKey
