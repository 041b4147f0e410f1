/*
 * Writes rows with INSERT OR REPLACE. EntityAdapter picks the channel_prefs or groups statement by
 * kind, while HistoryAdapter passes each history row to a RowInserter built by historyInserter.
 * Each insertAll calls insert once per row in iteration order.
 */
package unnamed

/** Writes rows of one table of ChannelDao: [kind] 1 the channel_prefs rows, 2 the groups. */
class EntityAdapter(private val kind: Byte) {
    fun insert(db: SqlDatabase, row: Any?) {
        when (kind.toInt()) {
            // Kind 1 casts the row to ChannelEntry; a row of another type throws
            // ClassCastException before anything is written.
            1 -> (row as ChannelEntry).let {
                db.write(
                    "INSERT OR REPLACE INTO channel_prefs (playlistId, sourceKey, customName, manualPosition, epgOverride, audioTrack) " +
                        "VALUES (?, ?, ?, ?, ?, ?)",
                    it.playlistId, it.sourceKey, it.customName, it.manualPosition, it.epgOverride, it.audioTrack,
                )
            }
            2 -> (row as GroupEntity).let {
                // A zero group id is bound as null rather than 0; any other id is written as it
                // stands.
                db.write(
                    "INSERT OR REPLACE INTO groups (id, playlistId, name, isCustom, position, sorting, generation) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    it.id.takeIf { id -> id != 0L }, it.playlistId, it.name, it.isCustom, it.position, it.sorting, it.generation,
                )
            }
            else -> throw IllegalArgumentException("No table for adapter kind $kind")
        }
    }

    /**
     * Rows are written one at a time; an exception stops the loop at the failing row, and rows
     * before it have already been written.
     */
    fun insertAll(db: SqlDatabase, rows: Iterable<*>) {
        for (row in rows) insert(db, row)
    }
}

/** Writes history rows ([DownloadEntry]). */
class HistoryAdapter(private val kind: Byte) {
    /**
     * Each adapter builds its own RowInserter once and uses it for every write.
     */
    private val rows = historyInserter()

    fun insert(db: SqlDatabase, row: DownloadEntry) = rows.insert(db, row)

    fun insertAll(db: SqlDatabase, entries: Iterable<DownloadEntry>) = rows.insertAll(db, entries)
}

/** Inserts or replaces history rows. */
fun historyInserter() = RowInserter<DownloadEntry>(
    "INSERT OR REPLACE INTO history (profileId, kind, ref, title, lastWatchedAt, positionMs, durationMs, totalWatchMs) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
) { arrayOf(it.profileId, it.kind, it.key, it.title, it.lastWatchedAt, it.position, it.duration, it.totalWatchMs) }
