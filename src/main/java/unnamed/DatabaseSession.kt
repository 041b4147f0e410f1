package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The guide DAO (epgDao()): the guide sources' rows and their import state. */
class DatabaseSession(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    @Suppress("UNCHECKED_CAST")
    suspend fun loadAll(): List<EpgSource> = performSuspending(db, true, false, DbQueryFunction(2.toByte())) as List<EpgSource>

    suspend fun update(source: EpgSource) {
        db.update("UPDATE epg_sources SET $COLUMNS_SET WHERE id = ?", *values(source), source.sourceId)
    }

    /** Writes [source] over the row of its id; a zero id adds a new row. */
    suspend fun upsert(source: EpgSource) {
        db.update(
            "INSERT OR REPLACE INTO epg_sources (id, $COLUMNS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            source.sourceId.takeIf { it != 0L }, *values(source),
        )
    }

    private fun values(s: EpgSource): Array<Any?> = arrayOf(
        s.name, s.url, s.enabled, s.priority, s.timeOffsetMinutes, s.fullScan, s.lastUpdatedAt, s.lastError,
        s.lastChannelCount, s.lastProgrammeCount, s.activeGeneration,
    )

    private companion object {
        const val COLUMNS = "name, url, enabled, priority, timeOffsetMinutes, fullScan, lastUpdatedAt, lastError, " +
            "lastChannelCount, lastProgrammeCount, activeGeneration"
        val COLUMNS_SET = COLUMNS.split(", ").joinToString(", ") { "$it = ?" }
    }
}
