package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** A device's library for the snapshot sync: the playlist names it has and its records by key. */
class SyncSnapshot(@JvmField val playlistNames: List<String>, @JvmField val items: Map<String, LibraryItem>)

/** A peer's snapshot, as it is received. */
typealias SyncPayload = SyncSnapshot

/** One favourite ("f|"), history ("h|") or progress ("w|") record of a snapshot; [updatedAt] picks the newer of two. */
class LibraryItem(
    @JvmField val key: String,
    @JvmField val playlistName: String,
    @JvmField val updatedAt: Long,
    @JvmField val favorite: FavoriteRecord? = null,
    @JvmField val history: HistoryRecord? = null,
    @JvmField val progress: ProgressRecord? = null,
)

/** Stream keys are "playlist name:key", so they mean the same item on every device. */
class FavoriteRecord(@JvmField val addedAt: Long, @JvmField val title: String, @JvmField val streamKey: String)

class HistoryRecord(
    @JvmField val title: String,
    @JvmField val streamKey: String,
    @JvmField val artworkUrl: String?,
    @JvmField val watchedAt: Long,
    @JvmField val positionMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val episodeNumber: Int?,
)

class ProgressRecord(
    @JvmField val streamKey: String,
    @JvmField val episodeId: String,
    @JvmField val positionMs: Long,
    @JvmField val title: String,
    @JvmField val seriesName: String?,
    @JvmField val artworkUrl: String?,
    @JvmField val extension: String?,
    @JvmField val updatedAt: Long,
)

/** Rows of the library as the snapshot reads them; streamUrl is the row's "playlistId:key" ref. */
class LibraryFavorite(@JvmField val playlistId: Long, @JvmField val streamUrl: String, @JvmField val title: String, @JvmField val addedAt: Long)

class LibraryHistory(
    @JvmField val playlistId: Long,
    @JvmField val streamUrl: String,
    @JvmField val title: String,
    @JvmField val artworkUrl: String?,
    @JvmField val watchedAt: Long,
    @JvmField val positionMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val episodeNumber: Int?,
)

class LibraryProgress(
    @JvmField val playlistId: Long,
    @JvmField val streamUrl: String,
    @JvmField val episodeId: String,
    @JvmField val positionMs: Long,
    @JvmField val title: String,
    @JvmField val seriesName: String?,
    @JvmField val artworkUrl: String?,
    @JvmField val extension: String?,
    @JvmField val updatedAt: Long,
)

fun FenreVelDatabase.libraryDao(): LibraryDao = LibraryDao(this)

private const val PLAYLIST_OF_REF = "CAST(substr(%s, 1, instr(%s, ':') - 1) AS INTEGER)"

private fun playlistOf(column: String) = PLAYLIST_OF_REF.format(column, column)

/**
 * The favourites, history and episode progress of every profile for the snapshot sync, and the
 * import of a peer's snapshot into the first profile.
 */
class LibraryDao(private val db: FenreVelDatabase) {
    suspend fun getFavorites(): List<LibraryFavorite> = db.query(
        "SELECT f.ref, f.addedAt, ${playlistOf("f.ref")} AS playlistId, COALESCE(c.name, m.name, s.name, f.ref) AS title " +
            "FROM favorites f " +
            "LEFT JOIN channels c ON f.kind = 'CHANNEL' AND c.playlistId || ':' || c.sourceKey = f.ref " +
            "LEFT JOIN movies m ON f.kind = 'MOVIE' AND m.playlistId || ':' || m.sourceKey = f.ref " +
            "LEFT JOIN series s ON f.kind = 'SERIES' AND s.playlistId || ':' || s.sourceKey = f.ref " +
            "WHERE instr(f.ref, ':') > 0",
    ) { LibraryFavorite(it.long("playlistId"), it.string("ref"), it.string("title"), it.long("addedAt")) }

    suspend fun getHistory(): List<LibraryHistory> = db.query(
        "SELECT h.ref, h.lastWatchedAt, h.positionMs, h.durationMs, ${playlistOf("h.ref")} AS playlistId, " +
            "COALESCE(h.title, c.name, m.name, h.ref) AS title, COALESCE(c.logoUrl, m.posterUrl) AS artworkUrl " +
            "FROM history h " +
            "LEFT JOIN channels c ON h.kind = 'CHANNEL' AND c.playlistId || ':' || c.sourceKey = h.ref " +
            "LEFT JOIN movies m ON h.kind = 'MOVIE' AND m.playlistId || ':' || m.sourceKey = h.ref " +
            "WHERE h.kind != 'EPISODE' AND instr(h.ref, ':') > 0",
    ) {
        LibraryHistory(it.long("playlistId"), it.string("ref"), it.string("title"), it.text("artworkUrl"), it.long("lastWatchedAt"),
            it.long("positionMs"), it.long("durationMs"), null)
    }

    /** Episode history rows; the episode's file extension is that of its stream URL. */
    suspend fun getWatchProgress(): List<LibraryProgress> = db.query(
        "SELECT h.ref, h.lastWatchedAt, h.positionMs, ${playlistOf("h.ref")} AS playlistId, " +
            "substr(h.ref, instr(h.ref, ':') + 1) AS episodeId, COALESCE(h.title, e.title, h.ref) AS title, " +
            "s.name AS seriesName, COALESCE(e.posterUrl, s.posterUrl) AS artworkUrl, e.streamUrl " +
            "FROM history h " +
            "LEFT JOIN episodes e ON e.playlistId || ':' || e.sourceKey = h.ref " +
            "LEFT JOIN series s ON s.playlistId = e.playlistId AND s.sourceKey = e.seriesKey " +
            "WHERE h.kind = 'EPISODE' AND instr(h.ref, ':') > 0",
    ) {
        val extension = it.text("streamUrl")?.substringAfterLast('/')?.substringAfterLast('.', "")?.ifEmpty { null }
        LibraryProgress(it.long("playlistId"), it.string("ref"), it.string("episodeId"), it.long("positionMs"), it.string("title"),
            it.text("seriesName"), it.text("artworkUrl"), extension, it.long("lastWatchedAt"))
    }

    /**
     * Stores the records of [payload] whose playlist this device has ([playlistIds], by name) in the
     * first profile; [resolver] turns "playlist name:key" back into this device's ref. A favourite is
     * added when missing, history and progress replace older rows. Returns the number of rows written.
     */
    fun importSyncPayload(payload: SyncPayload, playlistIds: Map<String, Long>, resolver: TextProcessor): Int =
        db.useConnection(false, true) { conn ->
            val profileId = conn.queryRows("SELECT MIN(id) AS id FROM profiles") { it.longOrNull("id") }.firstOrNull()
                ?: return@useConnection 0
            var count = 0
            for (item in payload.items.values) {
                if (item.playlistName !in playlistIds) continue
                val favorite = item.favorite
                val history = item.history
                val progress = item.progress
                val streamKey = favorite?.streamKey ?: history?.streamKey ?: progress?.streamKey ?: continue
                val ref = resolver.getValueByName(streamKey) ?: continue
                if (favorite != null) {
                    val kind = kindOf(conn, ref) ?: continue
                    val exists = conn.queryRows("SELECT 1 AS found FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?",
                        profileId, kind, ref) { true }.isNotEmpty()
                    if (!exists) {
                        conn.write("INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (?, ?, ?, 0, ?)",
                            profileId, kind, ref, favorite.addedAt)
                        count++
                    }
                } else if (history != null) {
                    val kind = kindOf(conn, ref) ?: continue
                    if (writeHistory(conn, profileId, kind, ref, history.title, history.watchedAt, history.positionMs, history.durationMs)) count++
                } else if (progress != null) {
                    if (writeHistory(conn, profileId, "EPISODE", ref, progress.title, progress.updatedAt, progress.positionMs, null)) count++
                }
            }
            count
        }

    /** CHANNEL, MOVIE or SERIES for the item [ref] names on this device; null when it has no such item. */
    private fun kindOf(conn: SqlDatabase, ref: String): String? {
        for ((kind, table) in listOf("CHANNEL" to "channels", "MOVIE" to "movies", "SERIES" to "series")) {
            val found = conn.queryRows("SELECT 1 AS found FROM $table WHERE playlistId || ':' || sourceKey = ?", ref) { true }
            if (found.isNotEmpty()) return kind
        }
        return null
    }

    /** Writes the history row unless this device's row is as new or newer; true when written. */
    private fun writeHistory(conn: SqlDatabase, profileId: Long, kind: String, ref: String, title: String, watchedAt: Long,
                             positionMs: Long, durationMs: Long?): Boolean {
        val stored = conn.queryRows("SELECT lastWatchedAt, durationMs, totalWatchMs FROM history WHERE profileId = ? AND kind = ? AND ref = ?",
            profileId, kind, ref) { Triple(it.long("lastWatchedAt"), it.long("durationMs"), it.long("totalWatchMs")) }.firstOrNull()
        if (stored != null && stored.first >= watchedAt) return false
        conn.write("INSERT OR REPLACE INTO history (profileId, kind, ref, title, lastWatchedAt, positionMs, durationMs, totalWatchMs) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            profileId, kind, ref, title, watchedAt, positionMs, durationMs ?: stored?.second ?: 0L, stored?.third ?: 0L)
        return true
    }
}

/** A stream key of this device's "playlistId:key" ref for the snapshot: "playlist name:key", null for an unknown playlist. */
fun TextProcessor.process(ref: String): String? = getNameById(ref)
