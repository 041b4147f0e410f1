package unnamed

/** What a series' episode list looked like at the last scan. */
data class SnapshotEntry(val latestSeason: Int, val latestEpisode: Int, val count: Int)
