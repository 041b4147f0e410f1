package unnamed

// A provider's episode under the names the episode loader reads.
val EpisodeDetails.url: String get() = streamUrl

val EpisodeDetails.episodeId: String get() = id
