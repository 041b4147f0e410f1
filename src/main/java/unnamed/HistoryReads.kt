package unnamed

import com.fenrevel.core.database.FenreVelDatabase

// The graph's history part (PortBinder(db, profiles)) as the VOD shelves and the new-episode scan read it.
internal val PortBinder.database: FenreVelDatabase get() = secondary as FenreVelDatabase
internal val PortBinder.profiles: ActiveProfileManager get() = primary as ActiveProfileManager

/** The active profile's latest [limit] history rows of [kinds], last watched first; refs are "playlistId:sourceKey". */
@Suppress("UNCHECKED_CAST")
internal suspend fun PortBinder.recentHistoryList(kinds: List<String>, limit: Int): List<DownloadEntry> {
    val sql = "SELECT * FROM history WHERE profileId = ? AND kind IN (" + kinds.joinToString(", ") { "?" } +
        ") ORDER BY lastWatchedAt DESC LIMIT ?"
    val block = HistoryQueryBlock(sql, profiles.getActiveProfileId(), kinds, kinds.size, limit)
    return SuspendDatabaseCalls.performSuspending(database, true, false, block)
}

internal suspend fun PortBinder.recent(kinds: List<String>, limit: Int): List<DownloadEntry> = recentHistoryList(kinds, limit)
