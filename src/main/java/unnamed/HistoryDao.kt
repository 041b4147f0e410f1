/*
 * Reads and writes the profile-scoped tables through one ConnectionManagerHolder. Some calls go
 * through performSuspending with a numbered operation object, and others run SQL directly with
 * query and update. The four RowInserter fields map entity fields to column order for the
 * watch_later, favorites, history and search_history inserts, and INSERT OR REPLACE overwrites a
 * row that collides on a key. insert reads the next position and writes the row inside the same
 * performSuspending block, and ensureDefaultProfile calls count before insert.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.SuspendDatabaseCalls.performSuspending

/**
 * The profile DAO (profileDao(), historyDao()): profiles, and per profile its watch history,
 * search history, favorites and watch-later entries.
 */
class HistoryDao(@JvmField val db: ConnectionManagerHolder) {
    /**
     * The same holder as db, exposed under a second name.
     */
    val database: ConnectionManagerHolder get() = db

    /** watch_later rows. */
    @JvmField
    val b = RowInserter<ReminderEntry>(
        "INSERT OR REPLACE INTO watch_later (profileId, channelRef, startMs, endMs, title, channelName, epgId, description, addedAt) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
    ) { arrayOf(it.profileId1, it.channelRef, it.startMs, it.endMs, it.title, it.channelName, it.epgId, it.description, it.addedAt) }

    /** favorites rows. */
    @JvmField
    val c = RowInserter<Favorite>(
        "INSERT OR REPLACE INTO favorites (profileId, kind, ref, position, addedAt) VALUES (?, ?, ?, ?, ?)",
    ) { arrayOf(it.profileId, it.kind, it.key, it.position, it.addedAt) }

    /** history rows. */
    @JvmField
    val d = historyInserter()

    /** search_history rows. */
    @JvmField
    val e = RowInserter<HistoryName>(
        "INSERT OR REPLACE INTO search_history (profileId, `query`, searchedAt) VALUES (?, ?, ?)",
    ) { arrayOf(it.profileId, it.heading, it.searchedAt) }

    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<ProfileEntity> =
        performSuspending(db, true, false, ByteTransformerAlt(5.toByte())) as List<ProfileEntity>

    /** The profiles, read once for each collector. */
    fun observeAll(): Flow<List<ProfileEntity>> = flow { emit(getAll()) }

    suspend fun getByIdSuspend(id: Long): ProfileEntity? =
        performSuspending(db, true, false, DbOperation(id, 29.toByte())) as ProfileEntity?

    suspend fun count(): Int = (performSuspending(db, true, false, ByteTransformerAlt(7.toByte())) as Number).toInt()

    /** Stores [profile] at the end of the list and returns its id. */
    suspend fun insert(profile: ProfileEntity): Long = performSuspending(db, false, true) { connection ->
        val position = connection.queryRows("SELECT COALESCE(MAX(position), -1) + 1 AS next FROM profiles") { it.int("next") }.first()
        // position is one past the highest stored, and 0 for an empty table through
        // COALESCE(-1)+1: with positions 0 and 3, the new profile gets 4. The profile's id field
        // is not among the written columns.
        connection.write(
            "INSERT INTO profiles (name, color, isKids, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs, position, " +
                "lastChannelRef, createdAt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            profile.name, profile.color, profile.isKids, profile.pinHash, profile.pinSalt, profile.failedPinAttempts,
            profile.pinLockedUntilMs, position, profile.lastChannelRef, profile.createdAt,
        )
    }

    suspend fun delete(id: Long) {
        performSuspending(db, false, true, DatabaseTask(id, 0.toByte()))
    }

    /** With no profile stored, adds the first one, "Main". */
    suspend fun ensureDefaultProfile() {
        // Checks only for an empty table, not for a profile named Main; the 0L id is not stored,
        // because insert leaves it out.
        if (count() == 0) insert(ProfileEntity(0L, "Main", "cyan", false, null, null, 0, 0L, 0, null, System.currentTimeMillis()))
    }

    /**
     * Matches on the full key of profile, kind and ref, and keeps the first row; returns null when
     * no row matches.
     */
    suspend fun getEntry(profileId: Long, kind: String, key: String): DownloadEntry? =
        db.query("SELECT * FROM history WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, key) {
            DownloadEntry(
                it.long("profileId"), it.string("kind"), it.string("ref"), it.text("title"), it.long("lastWatchedAt"),
                it.long("positionMs"), it.long("durationMs"), it.long("totalWatchMs"),
            )
        }.firstOrNull()

    suspend fun findEntry(profileId: Long, kind: String, key: String): DownloadEntry? = getEntry(profileId, kind, key)

    suspend fun deleteHistoryForProfile(profileId: Long) {
        performSuspending(db, false, true, DatabaseTask(profileId, 12.toByte()))
    }

    suspend fun deleteAllHistory() {
        // Clears history for every profile, unlike deleteHistoryForProfile.
        db.update("DELETE FROM history")
    }

    /**
     * A reminder is keyed by profile, channelRef and startMs; the query only tests whether a row
     * exists, reading a constant 1.
     */
    suspend fun hasReminder(profileId: Long, channelRef: String, startMs: Long): Boolean =
        db.query("SELECT 1 AS found FROM watch_later WHERE profileId = ? AND channelRef = ? AND startMs = ?", profileId, channelRef, startMs) {
            it.long("found")
        }.isNotEmpty()

    suspend fun deleteReminder(profileId: Long, channelRef: String, startMs: Long) {
        // Uses the same three-part key as hasReminder, so a reminder found there is the one
        // removed here.
        db.update("DELETE FROM watch_later WHERE profileId = ? AND channelRef = ? AND startMs = ?", profileId, channelRef, startMs)
    }

    /** The guide sources in priority order, as the backup lists them; the restore reads lastUsed as the time offset. */
    suspend fun queryAll(): List<GuideSourceEntry> =
        db.query("SELECT * FROM epg_sources ORDER BY priority, id") {
            // The columns feed the constructor by position: priority becomes position and
            // timeOffsetMinutes becomes lastUsed; rows with equal priority are ordered by id.
            GuideSourceEntry(it.long("id"), it.string("url"), it.text("name"), it.int("priority"), it.long("timeOffsetMinutes"), it.bool("enabled"))
        }

    /** The guide sources linked to playlist [playlistId]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryIdsByAccount(playlistId: Long): List<Long> =
        performSuspending(db, true, false, DbOperation(playlistId, 11.toByte())) as List<Long>
}

/** A guide source row under the backup's names. */
data class GuideSourceEntry(
    val id: Long,
    val url: String,
    val name: String?,
    val position: Int,
    val lastUsed: Long?,
    val enabled: Boolean,
)
