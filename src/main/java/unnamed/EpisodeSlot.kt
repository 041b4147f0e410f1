package unnamed

/** One episode of a series' list; [key] is the provider's episode key. */
data class EpisodeSlot(val season: Int, val episode: Int, val key: String)
