package unnamed

/**
 * A profile's stored episode state: the last seen episode list per series, the fresh-episode
 * alerts not yet dismissed, when the last scan ran and how many series it followed.
 */
data class KeyedStore(
    @JvmField val snapshots: Map<String, SnapshotEntry>,
    @JvmField val fresh: Map<String, EpisodeAlert>,
    @JvmField val lastRunMs: Long,
    @JvmField val followed: Int,
) {
    /** No snapshots, no alerts, no scan yet. */
    constructor() : this(emptyMap(), emptyMap(), 0L, 0)
}
