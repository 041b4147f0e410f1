package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores the active profile's progress on [kind]/[itemId]: watched now, at [position] of [duration], with [watchedMs]
 * added to its watch time; the row is made on the first save.
 */
class SaveProgressBlock(
    private val binder: PortBinder,
    private val kind: String,
    private val itemId: String,
    private val title: String,
    private val watchedMs: Long,
    private val position: Long,
    private val duration: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = binder.secondary as FenreVelDatabase
        val profileId = (binder.primary as ActiveProfileManager).getActiveProfileId()
        db.update(
            "INSERT OR IGNORE INTO history (profileId, kind, ref, title) VALUES (?, ?, ?, ?)",
            profileId, kind, itemId, title,
        )
        db.update(
            "UPDATE history SET title = ?, lastWatchedAt = ?, positionMs = ?, durationMs = ?, totalWatchMs = totalWatchMs + ? " +
                "WHERE profileId = ? AND kind = ? AND ref = ?",
            title, System.currentTimeMillis(), position, duration, watchedMs, profileId, kind, itemId,
        )
    }
}
