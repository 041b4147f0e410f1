package unnamed

import com.fenrevel.core.database.FenreVelDatabase

class GuideImportFinisher(
    private val dbHolder: DatabaseHolder,
    private val channels: ChangeCounter,
    private val programmes: ChangeCounter,
    private val entry: EpgSource,
    private val generation: Long,
    private val sourceId: Long,
) {
    suspend fun run() {
        val db = dbHolder.value as FenreVelDatabase

        val now = System.currentTimeMillis()
        // The refreshed row clears any earlier status and makes this generation the active one,
        // taking counts from the two counters.
        // Mask 8 | 32 keeps the row's enabled flag and time offset.
        val updatedEntry = EpgSource.copy(entry, false, 0, now, null, channels.count, programmes.count, generation, 8 or 32)
        db.epgDao().upsert(updatedEntry)

        // The cleanup passes run only after the upsert; if the upsert throws, neither pass runs.
        CoroutineBridge.performSuspending(
            db, false, true,
            EpgCleanupBlock(4, sourceId, generation),
        )
        CoroutineBridge.performSuspending(
            db, false, true,
            EpgCleanupBlock(6, sourceId, generation),
        )

        val summary = SettingsCallback(
            id = null,
            promotedGeneration = generation,
            importedAt = System.currentTimeMillis(),
            programmeCount = 0,
            channelCount = 0,
            skippedProgrammes = programmes.count,
            skippedReason = null,
        )
        db.reminderDao().save(summary)
    }
}
