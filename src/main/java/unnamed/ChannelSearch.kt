package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import java.util.Locale

/** The stored channels as the channel search reads them, for the active profile. */
class ChannelRepository(private val graph: AppComponent) {
    val db: FenreVelDatabase get() = graph.db
    val profiles: ActiveProfileManager get() = graph.profiles

    /** Whether the active profile has hidden the group [category]. */
    suspend fun isCategoryHidden(category: String?): Boolean {
        if (category == null) return false
        return db.query(
            "SELECT 1 FROM group_flags WHERE profileId = ? AND groupName = ? AND hidden = 1 LIMIT 1",
            profiles.activeProfileId(), category,
        ) { true }.isNotEmpty()
    }

    /** The programme on air now on each of [rows]' guide channels, by guide id. */
    suspend fun loadEpg(rows: List<ChannelItemRow>): Map<String, Programme> {
        val ids = rows.mapNotNull { it.channel.epgId }.toSet()
        if (ids.isEmpty()) return emptyMap()
        val now = System.currentTimeMillis()
        return graph.epgRepository.queryPrograms(ids, now, now + 1L)
            .mapNotNull { (id, programmes) -> programmes.firstOrNull { it.startMs <= now && now < it.endMs }?.let { id to it } }
            .toMap()
    }

    fun toItem(row: ChannelItemRow, epg: Map<String, Programme>): ChannelNowItem =
        ChannelNowItem(row, row.channel.epgId?.let { epg[it] })
}

/** A channel with the programme on air now, if the guide knows it. */
data class ChannelNowItem(val channel: ChannelItemRow, val programme: Programme?)

/** One channel search result: the channel, the name shown, whether it is selected and whether it is a favourite. */
data class ChannelSearchItem(val item: ChannelNowItem, val name: String, val selected: Boolean, val favorite: Boolean)

/** The search text trimmed and lower-cased; null when nothing is left to search for. */
fun normalizeQuery(query: String): String? = query.trim().lowercase(Locale.ROOT).takeIf { it.isNotEmpty() }

/** A channel favourite's key: "playlistId:sourceKey", as the favorites table stores it. */
fun favoriteKey(sourceId: Long, streamId: String): String = "$sourceId:$streamId"

val Favorite.itemKey: String get() = key

val ChannelKey.sourceId: Long get() = playlistId

fun ChannelItemRow.displayName(): String = channel.name

/** The channels whose shown name contains [query], with [profileId]'s marks, in playlist order. */
suspend fun ChannelDao.search(profileId: Long, query: String): List<ChannelItemRow> {
    val pattern = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
    return db.query(SEARCH_SQL, profileId, profileId, profileId, pattern, map = ::channelItemRow)
}

private const val SEARCH_SQL = """
    SELECT c.*, p.customName AS customName, p.epgOverride AS epgOverride, cf.hidden AS hidden, cf.blocked AS blocked,
           gf.blocked AS groupBlocked,
           EXISTS(SELECT 1 FROM favorites f WHERE f.profileId = ? AND f.kind = 'CHANNEL'
                  AND f.ref = c.playlistId || ':' || c.sourceKey) AS favorite
    FROM channels c
    JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1
    LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey
    LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey
    LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName
    WHERE IFNULL(p.customName, c.name) LIKE ? ESCAPE '\'
    ORDER BY pl.position, c.positionInSource, c.id
"""
