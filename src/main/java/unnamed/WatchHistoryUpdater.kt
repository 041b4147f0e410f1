package unnamed

import com.fenrevel.core.database.FenreVelDatabase

class WatchHistoryUpdater(
    private val dbHolder: DatabaseHolder,
    private val sourceRef: ChangeCounter,
    private val targetRef: ChangeCounter,
    private val entry: EpgSource,
    private val positionMs: Long,
    private val timestampMs: Long,
) {
    suspend fun run() {
        val db = dbHolder.value as FenreVelDatabase

        val now = System.currentTimeMillis()
        // The refreshed row clears any earlier status and makes positionMs the active generation,
        // taking counts from the two counters.
        // Mask 8 | 32 keeps the row's enabled flag and time offset.
        val updatedEntry = EpgSource.copy(entry, false, 0, now, null, sourceRef.count, targetRef.count, positionMs, 8 or 32)
        db.epgDao().upsert(updatedEntry)

        // The cleanup passes run only after the upsert; if the upsert throws, neither pass runs.
        CoroutineBridge.performSuspending(
            db, false, true,
            EpgCleanupBlock(4, timestampMs, positionMs),
        )
        CoroutineBridge.performSuspending(
            db, false, true,
            EpgCleanupBlock(6, timestampMs, positionMs),
        )

        val summary = SettingsCallback(
            id = null,
            promotedGeneration = positionMs,
            importedAt = System.currentTimeMillis(),
            programmeCount = 0,
            channelCount = 0,
            skippedProgrammes = targetRef.count,
            skippedReason = null,
        )
        db.reminderDao().save(summary)
    }
}
