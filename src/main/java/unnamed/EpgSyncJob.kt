package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.delay

internal class EpgSyncJob(
    private val holder: DatabaseHolder,
    private val sourceId: Long
) {
    suspend fun run(): Result<Unit> {
        val db: FenreVelDatabase = holder.database
        val source = db.favoriteDao.findSource(sourceId)
            ?: return Result.failure(IllegalArgumentException("Unknown EPG source"))
        val started = System.currentTimeMillis()
        // E.g. an offset of 90 minutes gives 90 × 60,000 = 5,400,000 ms.
        val offsetMs = source.timeOffsetMinutes * 60_000L
        // Reach back the configured number of days, clamped to 0..30
        val fromMs = System.currentTimeMillis() - holder.pastDaysSetting.step().coerceIn(0, 30) * 86_400_000L
        val force = holder.forceSetting.step()
        val now = System.currentTimeMillis()
        // The import runs inside one transaction, and the listener runs only when it succeeds.
        return DatabaseTransactions.withTransaction(db, listOf("programmes")) {
            holder.importProgrammes(source, sourceId, started, offsetMs, fromMs, force, now)
        }.also { if (it.isSuccess) holder.onProgrammesImported() }
    }
}

/**
 * Waits briefly, then loads the programmes of [channels] from 3h before [startMs] to 9h after
 * [endMs] in a single query, stores them per channel in [cache] together with the loaded range,
 * and bumps [ChannelEpgCache.version].
 */
internal suspend fun prefetch(cache: ChannelEpgCache, channels: List<String>, startMs: Long, endMs: Long) {
    delay(60L)
    // E.g. the window starts 10,800,000 ms (3 h) before startMs and ends 32,400,000 ms (9 h) after
    // endMs.
    val from = startMs - 3L * 3_600_000L
    val until = endMs + 9L * 3_600_000L
    val grouped = cache.repository.programmeDao.queryPrograms(channels, from, until)
    for (key in channels) {
        // Channels with no programmes get an empty list and still record the loaded range.
        cache.fill[key] = grouped[key] ?: emptyList()
        cache.windows[key] = EpgWindow(from, until)
    }
    cache.version.value++
}

/** The guide's programme queries run through the graph's EPG repository. */
private val AppComponent.programmeDao: EpgRepository2 get() = epgRepository

/** The database's EPG source DAO, read as a property. */
private val FenreVelDatabase.favoriteDao: EpgRepository get() = favoriteDao()
