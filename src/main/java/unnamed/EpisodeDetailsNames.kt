package unnamed

// A provider's episode and a series row under the names the episode loader reads.
val EpisodeDetails.url: String get() = streamUrl

val EpisodeDetails.episodeId: String get() = id

val SeriesEntity.category: String? get() = categoryName
