package unnamed

/** Replaces the stored snapshots and alerts with the result of a scan made at [now]. */
class EpisodeStateUpdate(
    private val snapshots: Map<String, SnapshotEntry>,
    private val results: Map<String, EpisodeAlert>,
    private val now: Long,
    private val seriesList: List<*>,
) : (KeyedStore) -> KeyedStore {
    override fun invoke(state: KeyedStore): KeyedStore =
        state.copy(snapshots = HashMap(snapshots), fresh = HashMap(results), lastRunMs = now, followed = seriesList.size)
}
