/*
 * Adapts a parsed backup to the restore's names and writes it back into the database. Extension
 * getters rename backup fields one to one, and factory functions build entity rows from those
 * values. RestoreInsert and ProfileUpdateCall run raw SQL on the SqlDatabase they are given.
 * Favorite, DownloadEntry, ReminderEntry, channel and guide-link rows go through DAO helpers
 * inside CoroutineBridge.perform instead. d() empties the restored tables, and EpgHolder looks up
 * the new id of a backed-up index.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

// The restore (SyncCoroutine) reads the backup (BackupSource) under its own names. Each list of
// the backup fills the table of the same columns: channels -> channel_prefs, profileCategories ->
// channel_flags, profileGroups -> group_flags, favorites -> favorites, recents -> history,
// progress -> reminders.

private val RESTORED_TABLES = arrayOf(
    "playlists", "channels", "channel_prefs", "groups", "custom_group_members", "epg_sources", "playlist_epg",
    "epg_channels", "programmes", "movies", "series", "episodes", "favorites", "history", "search_history",
    "recordings", "reminders", "update_log", "watch_later", "profiles", "channel_flags", "group_flags",
)

/** Empties every table (the full-text tables follow through their triggers) and restarts the row ids. */
fun FenreVelDatabase.d() {
    // The deletes run table by table in RESTORED_TABLES order inside one useConnection block, and
    // a table missing from that array keeps its rows.
    useConnection(false, true) { db ->
        for (table in RESTORED_TABLES) db.write("DELETE FROM `$table`")
        // sqlite_sequence holds SQLite's AUTOINCREMENT counters, so emptying it makes the next
        // insert into each emptied table start again at id 1.
        db.write("DELETE FROM sqlite_sequence")
    }
}

fun FenreVelDatabase.epgSourceDao(): EpgRepository = epgLinkDao()

fun FenreVelDatabase.categoryDao(): ChannelDao = channelDao()

fun FenreVelDatabase.userDataDao(): HistoryDao = profileDao()

val BackupReader.serializer: SessionRef get() = session

/** The encrypted form of a restored login, as the playlists table keeps it. */
fun SessionRef.m(spec: SourceSpec): String? = encryptCredentials(spec as PlaylistRequest)

typealias JoinedSourceSpec = XtreamCredentials

typealias FieldSourceSpec = StalkerDevice

/**
 * Every read builds a new list with one CategoryEntry per channel mapping, in the mappings' order.
 */
val BackupSource.categories: List<CategoryEntry> get() = channelMappings.map { CategoryEntry(it) }
val BackupSource.categoryFlags: List<ProfileCategoryBackup> get() = profileCategories
val BackupSource.groupFlags: List<ProfileGroupBackup> get() = profileGroups
val BackupSource.schedules: List<ProgressBackup> get() = progress

val ProfileEntry.isLocked: Boolean get() = isKids
/**
 * The avatar text is parsed as the icon number: "3" gives 3, while null or non-numeric text such
 * as "a" gives 0.
 */
val ProfileEntry.iconIndex: Int get() = avatar?.toIntOrNull() ?: 0
val ProfileEntry.playlistRefs: String? get() = lastChannelKey

/**
 * Each getter returns one stored Playlist field unchanged under the name the restore reads, and id
 * is the key BackupEntryComparator sorts playlists by.
 */
val Playlist.id: Int get() = key
val Playlist.isEnabled: Boolean get() = enabled
val Playlist.sortOrder: Int get() = position
val Playlist.username: String? get() = content
val Playlist.password: String? get() = userAgent
val Playlist.serverUrl: String? get() = catchupOverride
val Playlist.maxConnections: Int get() = timeOffsetMinutes
val Playlist.timeout: Int get() = updateIntervalHours
val Playlist.isFavorite: Boolean get() = updateOnStart
val Playlist.referer: String? get() = outputFormat

/**
 * A null lastUsed gives 0, and a Long outside Int range wraps because toInt keeps its low 32 bits.
 */
val HistoryBackup.interval: Int get() = lastUsed?.toInt() ?: 0

// Neither is written by the export.
val GroupBackup.description: String? get() = null
val GroupBackup.isLocked: Boolean get() = false

/** A channel override of the backup under the restore's names. */
class CategoryEntry(mapping: ChannelMapping) {
    val playlistId: Int = mapping.key
    val key: String = mapping.channelKey
    val name: String? = mapping.name
    /**
     * No order is carried, so these entries never give CategoryRow a sortOrder.
     */
    val sortOrder: Int? = null
    /**
     * queryOverrides exports this logo as null, because channels store no logo of their own.
     */
    val icon: String? = mapping.logo
    val isHidden: Boolean = mapping.hidden
    val isLocked: Boolean = false
}

// The flag entries carry channel_flags' / group_flags' blocked flag as position 1, then hidden.
val ProfileCategoryBackup.profileId: Int get() = profileIndex
val ProfileCategoryBackup.playlistId: Int get() = accountIndex
val ProfileCategoryBackup.key: String get() = categoryKey
val ProfileCategoryBackup.isHidden: Boolean get() = hidden
/**
 * Any non-zero position means blocked: queryProfileCategories writes 1 for a blocked channel, so 1
 * reads back as locked and 0 as not.
 */
val ProfileCategoryBackup.isLocked: Boolean get() = position != 0

val ProfileGroupBackup.profileId: Int get() = profileIndex
val ProfileGroupBackup.playlistId: Int? get() = accountIndex
val ProfileGroupBackup.name: String get() = categoryKey
val ProfileGroupBackup.isHidden: Boolean get() = hidden
val ProfileGroupBackup.isLocked: Boolean get() = position != 0

val WatchEntry.streamId: String get() = channelKey

val FavoriteBackup.profileId: Int get() = profileIndex
val FavoriteBackup.streamId: Int get() = position
val FavoriteBackup.playlistRefs: String get() = channelKey
val FavoriteBackup.timestamp: Long get() = addedAt

val RecentBackup.profileId: Int get() = profileIndex
val RecentBackup.streamId: String get() = type
val RecentBackup.playlistRefs: String get() = channelKey
val RecentBackup.updatedAt: Long get() = watchedAt
// Total watch time: the whole item once finished, else as far as it got.
val RecentBackup.createdAt: Long get() = if (finished) duration else position

val ProgressBackup.profileId: Int get() = profileIndex
val ProgressBackup.playlistRefs: String get() = channelKey
/**
 * queryProgress packed a reminder's programme start into position and its end into duration, so a
 * start of 1000 and an end of 4600 come back as startTime 1000 and endTime 4600.
 */
val ProgressBackup.startTime: Long get() = position
val ProgressBackup.endTime: Long get() = duration
// The schedules are the guide's reminders (BackupQueries.queryProgress): poster carries the guide id.
val ProgressBackup.channelName: String get() = ""
/**
 * On export, updatedAt held remindAtMs; ScheduleRow takes it as addedAt, which RestoreInsert
 * writes back to remindAtMs.
 */
val ProgressBackup.createdAt: Long get() = updatedAt
val ProgressBackup.streamId: String? get() = poster
val ProgressBackup.description: String? get() = null

/** A restored profile: a new row (id 0) at [position]. */
fun ProfileRow(name: String, color: String, isKids: Boolean, position: Int, createdAt: Long, mask: Int): ProfileEntity =
    ProfileEntity(0L, name, color, isKids, null, null, 0, 0L, position, null, createdAt)

/**
 * This object shares its name with the factory function above: ProfileRow(...) builds a new row,
 * while ProfileRow.copyOf changes an existing one.
 */
object ProfileRow {
    /** A copy of [row]: a set bit of [keep] keeps the row's field, a clear one takes the argument (bits in argument order). */
    fun copyOf(
        row: ProfileEntity, id: Long?, color: String?, isKids: Boolean, pinHash: String?, pinSalt: String?,
        failedPinAttempts: Int, pinLockedUntilMs: Long, lastChannelRef: String?, keep: Int
    ): ProfileEntity {
        // Kotlin's infix and binds tighter than !=, so this tests one bit of keep; keep 0x81 keeps
        // id (bit 0) and lastChannelRef (bit 7) and takes bits 1 to 6 from the arguments.
        fun kept(bit: Int) = keep and (1 shl bit) != 0
        // name, position and createdAt always come from row, a null id becomes 0, and a null color
        // falls back to row.color.
        return ProfileEntity(
            if (kept(0)) row.id else id ?: 0L, row.name, if (kept(1)) row.color else color ?: row.color,
            if (kept(2)) row.isKids else isKids, if (kept(3)) row.pinHash else pinHash, if (kept(4)) row.pinSalt else pinSalt,
            if (kept(5)) row.failedPinAttempts else failedPinAttempts, if (kept(6)) row.pinLockedUntilMs else pinLockedUntilMs,
            row.position, if (kept(7)) row.lastChannelRef else lastChannelRef, row.createdAt,
        )
    }
}

/** A restored playlists row; [mask] marks the columns left at their defaults. */
fun Playlist(
    name: String, type: String, url: String, enabled: Boolean, position: Int, content: String?, userAgent: String?,
    catchupOverride: String?, timeOffsetMinutes: Int, updateIntervalHours: Int, updateOnStart: Boolean,
    logoPriority: String?, outputFormat: String?, credentials: String?, mask: Int
): AccountRecord = AccountRecord(
    name = name, type = type, url = url, enabled = enabled, position = position, content = content, userAgent = userAgent,
    catchupOverride = catchupOverride, timeOffsetMinutes = timeOffsetMinutes, updateIntervalHours = updateIntervalHours,
    updateOnStart = updateOnStart, logoPriority = logoPriority, outputFormat = outputFormat, credentials = credentials,
)

typealias EpgSourceRow = EpgSource

data class EpgLinkRow(val playlistId: Long, val epgSourceId: Long)

/** Backed-up playlist link of a guide source; runs on the calling thread (the restore's transaction). */
fun EpgRepository.insertLink(link: EpgLinkRow) {
    CoroutineBridge.perform(db, false, true) {
        // OR REPLACE replaces an existing row that clashes on a unique or primary key, so the
        // restore does not fail on it.
        it.write("INSERT OR REPLACE INTO playlist_epg (playlistId, epgSourceId) VALUES (?, ?)", link.playlistId, link.epgSourceId)
    }
}

typealias CategoryFlagsRow = ChannelFlagEntity

typealias GroupFlagsRow = GroupFlag

fun CategoryRow(playlistId: Long, sourceKey: String, name: String?, sortOrder: Int?, icon: String?, mask: Int): ChannelEntry =
    ChannelEntry(playlistId, sourceKey, name, sortOrder, icon)

fun ChannelDao.insertCategory(row: ChannelEntry) {
    // The DAO's playlistAdapter does the insert, inside the same CoroutineBridge.perform call that
    // insertLink uses.
    CoroutineBridge.perform(db, false, true) { playlistAdapter.insert(it, row) }
}

typealias GroupItemRow = GroupMember

/**
 * position comes first here but last in GroupMember, so (3, 9, 2, "k") builds GroupMember(9, 2,
 * "k", 3).
 */
fun GroupItemRow(position: Int, groupId: Long, playlistId: Long, sourceKey: String): GroupMember =
    GroupMember(groupId, playlistId, sourceKey, position)

/**
 * Builds a Favorite, the row type insertHistory takes, with kind and ref swapped: HistoryRow(1, 0,
 * "r", "channel", t) gives Favorite(1, "channel", "r", 0, t).
 */
fun HistoryRow(profileId: Long, position: Int, ref: String, kind: String, addedAt: Long): Favorite =
    Favorite(profileId, kind, ref, position, addedAt)

fun ProgressRow(
    profileId: Long, kind: String, ref: String, title: String?, positionMs: Long, durationMs: Long, lastWatchedAt: Long,
    totalWatchMs: Long
): DownloadEntry = DownloadEntry(profileId, kind, ref, title, lastWatchedAt, positionMs, durationMs, totalWatchMs)

fun ScheduleRow(
    profileId: Long, channelRef: String, startMs: Long, endMs: Long, title: String?, channelName: String?, epgId: String?,
    description: String?, addedAt: Long
): ReminderEntry = ReminderEntry(profileId, channelRef, startMs, endMs, title, channelName, epgId, description, addedAt)

/**
 * The three inserts differ only in which DAO member receives the row, and each runs inside the
 * same CoroutineBridge.perform call.
 */
fun HistoryDao.insertHistory(row: Favorite) {
    CoroutineBridge.perform(db, false, true) { c.insert(it, row) }
}

fun HistoryDao.insertProgress(row: DownloadEntry) {
    CoroutineBridge.perform(db, false, true) { d.insert(it, row) }
}

fun HistoryDao.insertWatchLater(row: ReminderEntry) {
    CoroutineBridge.perform(db, false, true) { b.insert(it, row) }
}

/** Sorts the backup's entries by their index: [kind] 0 profiles, 1 playlists. */
class BackupEntryComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = index(a).compareTo(index(b))

    /**
     * For kind 0 the entry is cast to ProfileEntry and its id is read; for any other kind it is
     * cast to Playlist and its key is read. An entry of the wrong type throws ClassCastException.
     */
    private fun index(entry: Any?): Int = if (kind == 0) (entry as ProfileEntry).id else (entry as Playlist).key
}

/** Maps a backed-up profile index to the restored profile's id (null when it was not restored). */
class EpgHolder(private val ids: Map<Int, Any?>, private val kind: Int) : (Int) -> Any? {
    /**
     * A plain map lookup: an index that is absent, or mapped to null, gives null.
     */
    override fun invoke(index: Int): Any? = ids[index]
}

/** Inserts a restored row, or each row of a list, and returns the last new row id. */
class RestoreInsert(private val dao: Any?, private val row: Any?, private val kind: Int) : (SqlDatabase) -> Any? {
    /**
     * Rows are inserted in list order, and fold keeps only the latest result, so [a, b] returns
     * b's id and an empty list returns 0L.
     */
    override fun invoke(db: SqlDatabase): Any? =
        if (row is List<*>) row.fold(0L) { _, item -> insert(db, item) } else insert(db, row)

    /**
     * The row's runtime type picks the SQL. Profiles, playlists, guide sources and groups are
     * written without an id column, so each one gets the id the database assigns. A reminder's
     * channelRef splits at its first colon: "12:news:hd" gives playlist 12 and key "news:hd".
     * Without a colon both parts are the whole text, so non-numeric text throws
     * NumberFormatException.
     */
    private fun insert(db: SqlDatabase, item: Any?): Long = when (item) {
        is ProfileEntity -> db.write(
            "INSERT INTO profiles (name, color, isKids, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs, position, " +
                "lastChannelRef, createdAt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            item.name, item.color, item.isKids, item.pinHash, item.pinSalt, item.failedPinAttempts, item.pinLockedUntilMs,
            item.position, item.lastChannelRef, item.createdAt,
        )
        is AccountRecord -> db.write(
            "INSERT INTO playlists (name, type, url, enabled, position, content, userAgent, catchupOverride, timeOffsetMinutes, " +
                "updateIntervalHours, updateOnStart, logoPriority, outputFormat, credentials) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            item.name, item.type, item.url, item.enabled, item.position, item.content, item.userAgent, item.catchupOverride,
            item.timeOffsetMinutes, item.updateIntervalHours, item.updateOnStart, item.logoPriority, item.outputFormat, item.credentials,
        )
        is EpgSource -> db.write(
            "INSERT INTO epg_sources (name, url, enabled, priority, timeOffsetMinutes) VALUES (?, ?, ?, ?, ?)",
            item.name, item.url, item.enabled, item.priority, item.timeOffsetMinutes,
        )
        is GroupRow -> db.write(
            "INSERT INTO groups (playlistId, name, isCustom, position, sorting, generation) VALUES (?, ?, ?, ?, ?, ?)",
            item.playlistId, item.name, item.isCustom, item.position, item.sorting, item.generation,
        )
        is GroupFlag -> db.write(
            "INSERT OR REPLACE INTO group_flags (profileId, playlistId, groupName, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
            item.profileId, item.playlistId, item.groupName, item.hidden, item.blocked,
        )
        is ChannelFlagEntity -> db.write(
            "INSERT OR REPLACE INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
            item.profileId, item.playlistId, item.sourceKey, item.hidden, item.blocked,
        )
        is GroupMember -> db.write(
            "INSERT OR REPLACE INTO custom_group_members (groupId, playlistId, sourceKey, position) VALUES (?, ?, ?, ?)",
            item.groupId, item.playlistId, item.sourceKey, item.position,
        )
        // A restored schedule is a guide reminder: its channel ("playlist:channel") and when to remind.
        is ReminderEntry -> db.write(
            "INSERT INTO reminders (playlistId, channelKey, epgId, programmeTitle, programmeStartMs, programmeEndMs, remindAtMs) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?)",
            item.channelRef.substringBefore(':').toLong(), item.channelRef.substringAfter(':'), item.epgId, item.title,
            item.startMs, item.endMs, item.addedAt,
        )
        else -> throw IllegalArgumentException("Not a restored row: $item")
    }
}

typealias ProfileDaoCall = RestoreInsert
typealias PlaylistDaoCall = RestoreInsert
typealias EpgSourceDaoCall = RestoreInsert
typealias GroupDaoCall = RestoreInsert
typealias GroupDaoListCall = RestoreInsert
typealias DaoCall = RestoreInsert
typealias UserDataDaoCall = RestoreInsert

/** Points a restored profile at its last channel, its playlist id already remapped. */
class ProfileUpdateCall(private val lastChannelRef: String, private val profileId: Long, private val kind: Int) : (SqlDatabase) -> Any? {
    /**
     * An id that matches no profile changes no row.
     */
    override fun invoke(db: SqlDatabase): Any? =
        db.write("UPDATE profiles SET lastChannelRef = ? WHERE id = ?", lastChannelRef, profileId)
}
