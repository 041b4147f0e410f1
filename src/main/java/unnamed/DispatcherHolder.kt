package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The reminders DAO (reminderDao()); it also writes the guide import log. */
class DispatcherHolder(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    /** Writes a reminder, replacing the row of the same id; a zero id gets a new one. */
    @JvmField
    val reminderDao = RowInserter<CancelReminder>(
        "INSERT OR REPLACE INTO reminders (id, playlistId, channelKey, epgId, programmeTitle, programmeStartMs, " +
            "programmeEndMs, remindAtMs, scheduled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
    ) {
        arrayOf(it.id.takeIf { id -> id != 0L }, it.sourceId, it.externalId, it.channelId, it.title, it.start, it.end, it.triggerAt, it.scheduled)
    }

    @JvmField
    val settingsDao = RowInserter<SettingsCallback>(
        "INSERT OR REPLACE INTO update_log (id, promotedGeneration, importedAt, programmeCount, channelCount, " +
            "skippedProgrammes, skippedReason) VALUES (?, ?, ?, ?, ?, ?, ?)",
    ) {
        arrayOf(it.id, it.promotedGeneration, it.importedAt, it.programmeCount, it.channelCount, it.skippedProgrammes, it.skippedReason)
    }

    suspend fun save(summary: SettingsCallback) {
        performSuspending(db, false, true) { settingsDao.insert(it, summary) }
    }
}
