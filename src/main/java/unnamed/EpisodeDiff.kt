package unnamed

object EpisodeDiff {
    private val order = compareBy<EpisodeSlot>({ it.season }, { it.episode })

    /**
     * The new snapshot of [current] and the episodes added since [previous], in airing order. The
     * first scan of a series only records the baseline; an empty list keeps the old snapshot (null).
     */
    fun compute(previous: SnapshotEntry?, current: List<EpisodeSlot>): Pair<SnapshotEntry?, List<EpisodeSlot>> {
        if (current.isEmpty()) return null to emptyList()
        val latest = current.maxWith(order)
        val snapshot = SnapshotEntry(latest.season, latest.episode, current.size)
        if (previous == null) return snapshot to emptyList()
        val added = if (previous.latestSeason == 0 && previous.latestEpisode == 0) {
            // Unnumbered lists can only be compared by length.
            current.drop(previous.count)
        } else {
            current.filter {
                it.season > previous.latestSeason ||
                    (it.season == previous.latestSeason && it.episode > previous.latestEpisode)
            }.sortedWith(order)
        }
        return snapshot to added
    }
}
