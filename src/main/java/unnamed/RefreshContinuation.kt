package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Toggles [kind]/[key] in the active profile's favourites (added last); true when it is a favourite now. */
class RefreshContinuation(
    private val binder: PortBinder,
    private val kind: String,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val db = binder.secondary as FenreVelDatabase
        val profileId = (binder.primary as ActiveProfileManager).getActiveProfileId()
        return db.useConnectionSuspending(false, true) { c ->
            val stored = c.queryRows(
                "SELECT 1 AS found FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, key,
            ) { true }.isNotEmpty()
            if (stored) {
                c.write("DELETE FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, key)
            } else {
                c.write(
                    "INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (?, ?, ?, " +
                        "(SELECT IFNULL(MAX(position), -1) + 1 FROM favorites WHERE profileId = ? AND kind = ?), ?)",
                    profileId, kind, key, profileId, kind, System.currentTimeMillis(),
                )
            }
            !stored
        }
    }
}
