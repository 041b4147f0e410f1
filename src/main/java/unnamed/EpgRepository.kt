/*
 * Guide sources are read by passing numbered DbQueryFunction and DbOperation codes to
 * performSuspending, while favorites use plain SQL on the same holder. listByKind holds the one
 * favorites query that list and getFavorites also run, so editing it changes all three.
 */
package unnamed

import kotlin.coroutines.Continuation
import unnamed.SuspendDatabaseCalls.performSuspending

/** The guide sources and favorites DAO (favoriteDao()). */
class EpgRepository(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    /**
     * The cast is unchecked, so the element type rests entirely on what DbQueryFunction code 2
     * yields.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<EpgSource> = performSuspending(db, true, false, DbQueryFunction(2.toByte())) as List<EpgSource>

    /**
     * The nullable cast lets the operation yield null; a result of another type throws
     * ClassCastException.
     */
    suspend fun findSource(id: Long): EpgSource? = performSuspending(db, true, false, DbOperation(id, 13.toByte())) as EpgSource?

    /** The favorites of one kind of [profileId], in their order. */
    suspend fun listByKind(profileId: Long, kind: String): List<Favorite> =
        db.query("SELECT * FROM favorites WHERE profileId = ? AND kind = ? ORDER BY position, addedAt", profileId, kind) {
            // Rows are mapped by column name, so SELECT * must still return these five columns.
            Favorite(it.long("profileId"), it.string("kind"), it.string("ref"), it.int("position"), it.long("addedAt"))
        }

    /**
     * Same result as listByKind.
     */
    suspend fun list(profileId: Long, kind: String): List<Favorite> = listByKind(profileId, kind)

    suspend fun getFavorites(profileId: Long, kind: String): List<Favorite> = listByKind(profileId, kind)

    /** True when [key] of [kind] is among [profileId]'s favorites. */
    suspend fun findHistory(profileId: Long, kind: String, key: String): Boolean =
        db.query("SELECT 1 AS found FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, key) {
            // Only whether any row comes back matters; found just gives each match a value.
            it.long("found")
        }.isNotEmpty()

    /**
     * If the row clashes with a unique key, INSERT OR REPLACE deletes the old row and writes this
     * one, so position and addedAt take the new values.
     */
    suspend fun insert(favorite: Favorite) {
        db.update(
            "INSERT OR REPLACE INTO favorites (profileId, kind, ref, position, addedAt) VALUES (?, ?, ?, ?, ?)",
            favorite.profileId, favorite.kind, favorite.key, favorite.position, favorite.addedAt,
        )
    }

    /** The guide sources linked to playlist [playlistId], in Java's suspend form. */
    fun epgSourceIds(playlistId: Long, continuation: Continuation<Any?>): Any? =
        SuspendDatabaseCalls.execute(continuation, db, true, false, DbOperation(playlistId, 11.toByte()))
}
