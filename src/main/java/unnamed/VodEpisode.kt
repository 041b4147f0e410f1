package unnamed

// The episode the VOD details screen plays.
typealias VodEpisode = EpisodeItem
