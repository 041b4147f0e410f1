/*
 * Reads and writes channel groups through the holder db. The two RowInserters bind a group or a
 * custom group member into INSERT OR REPLACE statements. queryAll joins each group with one
 * profile's hidden and blocked flags. queryProfileGroups runs a prebuilt DbQueryFunction through
 * performSuspending and casts its result. getAllUrls lists the enabled guide source URLs.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The groups DAO (groupDao()). */
class AccountProvider(@JvmField val db: ConnectionManagerHolder) {
    /**
     * Another name for db that returns the same holder.
     */
    val database: ConnectionManagerHolder get() = db

    /** groups rows (a new group when its id is 0). */
    @JvmField
    val adapter = RowInserter<ChannelGroupCallback>(
        "INSERT OR REPLACE INTO groups (id, playlistId, name, isCustom, position, sorting, generation) VALUES (?, ?, ?, ?, ?, ?, ?)",
    ) { arrayOf(it.id.takeIf { id -> id != 0L }, it.playlistId, it.name, it.linked, it.position, it.extra, it.updatedAt) }

    /** custom_group_members rows. */
    @JvmField
    val historyAdapter = RowInserter<GroupMember>(
        "INSERT OR REPLACE INTO custom_group_members (groupId, playlistId, sourceKey, position) VALUES (?, ?, ?, ?)",
    ) { arrayOf(it.groupId, it.playlistId, it.sourceKey, it.position) }

    /** The groups with [profileId]'s flags; custom groups only when [includeCustom]. */
    suspend fun queryAll(profileId: Long, includeCustom: Boolean): List<SessionAuth> =
        db.query(
            "SELECT g.*, IFNULL(f.hidden, 0) AS hidden, IFNULL(f.blocked, 0) AS blocked FROM groups g " +
                "LEFT JOIN group_flags f ON f.profileId = ? AND f.playlistId = g.playlistId AND f.groupName = g.name " +
                "WHERE (? = 1 OR g.isCustom = 0) ORDER BY g.playlistId, g.position, g.id",
            profileId, includeCustom,
        ) {
            // A group with no flags row for the profile reads as not hidden and not blocked: the
            // LEFT JOIN leaves f null, and IFNULL turns it into 0. The first ? binds profileId for
            // the join and the second binds includeCustom. When that value equals 1, every group
            // passes; otherwise only rows with isCustom 0 are kept.
            SessionAuth(
                it.long("id"), it.long("playlistId"), it.string("name"), it.bool("isCustom"), it.int("position"),
                it.bool("hidden"), it.bool("blocked"), it.text("sorting"), it.long("generation"),
            )
        }

    /** Every profile's group flags. */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryProfileGroups(): List<GroupFlag> =
        performSuspending(db, true, false, DbQueryFunction(10.toByte())) as List<GroupFlag>

    /** The URLs of the enabled guide sources, in priority order. */
    suspend fun getAllUrls(): List<String> =
        db.query("SELECT url FROM epg_sources WHERE enabled = 1 ORDER BY priority, id") { it.string("url") }
}

/**
 * GroupDao names this same class.
 */
typealias GroupDao = AccountProvider
