package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The time watched on channels: one CHANNEL history row per channel and profile, its watch time summed. */
class WatchHistoryDao(private val graph: AppComponent) {
    suspend fun insert(entry: ChannelEntry2, elapsed: Long) {
        val history = graph.db.historyDao()
        val profileId = graph.profiles.currentProfileId()
        val ref = entry.row.ref()
        val total = (history.getEntry(profileId, "CHANNEL", ref)?.totalWatchMs ?: 0L) + elapsed
        val row = DownloadEntry(profileId, "CHANNEL", ref, entry.row.channel.name, System.currentTimeMillis(), 0L, 0L, total)
        performSuspending(history.db, false, true) { historyInserter().insert(it, row) }
    }
}
