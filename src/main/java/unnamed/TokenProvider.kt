/*
 * Runs account, playlist and profile queries on one database holder. getAll reads the accounts
 * with a read-only call outside a transaction, and fetchAccounts goes through getAll; findById
 * makes the same kind of call for one id and may yield null.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The playlists DAO (playlistDao()); queryAll() lists the profiles for the backup. */
class TokenProvider(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<AccountRecord> =
        performSuspending(db, true, false, ByteTransformerAlt(2.toByte())) as List<AccountRecord>

    suspend fun fetchAccounts(): List<AccountRecord> = getAll()

    suspend fun findById(id: Long): AccountRecord? =
        performSuspending(db, true, false, DbOperation(id, 27.toByte())) as AccountRecord?

    /** Moves the playlist to the entry's place in the list. */
    suspend fun update(entry: PlaylistEntry) {
        db.update("UPDATE playlists SET position = ? WHERE id = ?", entry.sortOrder, entry.id)
    }

    suspend fun queryAll(): List<Profile> =
        db.query("SELECT * FROM profiles ORDER BY position, id") {
            // The fifth Profile argument is true whenever pinHash is non-null; the hash itself is
            // not copied. Each profile's lastChannelRef is stored under it in lastChannelKeys.
            Profile(it.long("id"), it.string("name"), it.text("color"), it.bool("isKids"), it.text("pinHash") != null, it.int("position"))
                .also { profile -> lastChannelKeys[profile] = it.text("lastChannelRef") }
        }
}
