package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** A guide channel's icon; iconUrl is null when its source gives none. */
data class EpgIcon(val epgId: String, val iconUrl: String?)

/** The epg_channels rows of enabled sources' active generations. */
class EpgChannelDao(private val db: FenreVelDatabase) {
    /** Icons of the given epg ids, highest-priority source first. */
    suspend fun getIcons(epgIds: List<String>): List<EpgIcon> = CoroutineBridge.performSuspending(db, true, false) { connection ->
        val placeholders = epgIds.joinToString(", ") { "?" }
        val statement = connection.rawQuery(
            "SELECT e.epgId AS epgId, e.iconUrl AS iconUrl FROM epg_channels e " +
                "JOIN epg_sources s ON s.id = e.sourceId AND s.enabled = 1 AND e.generation = s.activeGeneration " +
                "WHERE e.epgId IN ($placeholders) ORDER BY s.priority",
        )
        try {
            epgIds.forEachIndexed { i, id -> statement.bindString(id, i + 1) }
            val out = ArrayList<EpgIcon>()
            while (statement.step()) out.add(EpgIcon(statement.getText(0), if (statement.isNull(1)) null else statement.getText(1)))
            out
        } finally {
            statement.close()
        }
    }
}

fun FenreVelDatabase.epgChannelDao(): EpgChannelDao = EpgChannelDao(this)
