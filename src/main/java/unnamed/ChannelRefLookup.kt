/*
 * Turns a "playlistId:sourceKey" reference into one ChannelItemRow. findByRef splits the reference
 * and runs a single query. That query joins the channel's stored preferences and the active
 * profile's channel and group flags, and adds an EXISTS test for a channel favourite.
 * channelItemRow then maps those columns into the row's key and marks.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** Finds a stored channel by its "playlistId:sourceKey" reference (play_ref, first_ref), with the active profile's marks. */
class ChannelRefLookup(private val db: FenreVelDatabase, private val profiles: ActiveProfileManager) {

    suspend fun findByRef(ref: String): ChannelItemRow? {
        // A reference without a numeric prefix yields null. For example, "12:abc" gives 12, while
        // "abc" gives null.
        val playlistId = ref.substringBefore(':').toLongOrNull() ?: return null
        // Everything after the first colon becomes the key, so "3:a:b" gives "a:b". A reference
        // with no colon gives an empty key.
        val sourceKey = ref.substringAfter(':', "")
        val profileId = profiles.getActiveProfileId()
        // The profile id fills the first three placeholders in SQL order: favourites,
        // channel_flags, then group_flags. Playlist and key follow. The result is null when no row
        // matches.
        return db.query(SQL, profileId, profileId, profileId, playlistId, sourceKey, map = ::channelItemRow).firstOrNull()
    }

    private companion object {
        const val SQL = """
        SELECT c.*, p.customName AS customName, p.epgOverride AS epgOverride, cf.hidden AS hidden, cf.blocked AS blocked,
               gf.blocked AS groupBlocked,
               EXISTS(SELECT 1 FROM favorites f WHERE f.profileId = ? AND f.kind = 'CHANNEL'
                      AND f.ref = c.playlistId || ':' || c.sourceKey) AS favorite
        FROM channels c
        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey
        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey
        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName
        WHERE c.playlistId = ? AND c.sourceKey = ?
        """
    }
}

/** A channel row with the active profile's marks (columns as the lookups select them). */
fun channelItemRow(row: DaoRow): ChannelItemRow {
    // The stored mode is matched to a CatchupType name without regard to case. A null or unknown
    // mode leaves the channel without catch-up.
    val catchup = row.text("catchupMode")?.let { mode ->
        CatchupType.entries.firstOrNull { it.name.equals(mode, ignoreCase = true) }
            ?.let { CatchupSettings(it, row.int("catchupDays"), row.text("catchupSource")) }
    }
    // The user's custom name wins over the source name. The guide id is the override first, then
    // the epgId column, then tvgId.
    val key = ChannelKey(
        row.long("playlistId"), row.string("sourceKey"), row.text("customName") ?: row.string("name"),
        row.string("streamUrl"), row.longOrNull("number")?.toInt(), row.text("groupName"), row.text("logoUrl"),
        row.text("epgOverride") ?: row.text("epgId") ?: row.text("tvgId"), row.text("tvgName"), catchup,
        row.text("userAgent"), row.text("referrer"), row.int("positionInSource"), row.long("updatedAt"),
    )
    // A channel counts as blocked if either it or its group is blocked for the profile.
    return ChannelItemRow(key, row.bool("favorite"), row.bool("blocked") || row.bool("groupBlocked"), row.bool("hidden"))
}
