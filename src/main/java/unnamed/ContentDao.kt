/*
 * Reads the VOD rows a download needs. It finds ids by source key in the movies and series tables,
 * loads single entities through performSuspending, and lists a series' episodes with their stream
 * URLs. Extension helpers reach the reader from the database and turn a series entity into an
 * IptvItem.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import unnamed.SuspendDatabaseCalls.performSuspending

/** The VOD rows a download resolves its stream from. */
class ContentDao(private val db: FenreVelDatabase) {
    class Row(val id: Long)

    class Episode(val id: String, val streamPath: String)

    suspend fun findMovies(playlistId: Long, keys: List<String>): List<Row> = findIds("movies", playlistId, keys)

    suspend fun findSeries(playlistId: Long, keys: List<String>): List<Row> = findIds("series", playlistId, keys)

    suspend fun getMovie(id: Long): MovieEntity? = performSuspending(db, true, false, DatabaseTask(id, 16.toByte())) as MovieEntity?

    suspend fun getSeries(id: Long): SeriesEntity? = performSuspending(db, true, false, DatabaseTask(id, 17.toByte())) as SeriesEntity?

    suspend fun getEpisodes(playlistId: Long, seriesKey: String): List<Episode> =
        db.query("SELECT sourceKey, streamUrl FROM episodes WHERE playlistId = ? AND seriesKey = ?", playlistId, seriesKey) {
            Episode(it.string("sourceKey"), it.string("streamUrl"))
        }

    /**
     * Builds one ? per key so every key is bound rather than spliced into the SQL: keys [a, b]
     * give IN (?, ?), with playlistId bound first, for three arguments. An empty list returns at
     * once without running a query.
     */
    private suspend fun findIds(table: String, playlistId: Long, keys: List<String>): List<Row> {
        if (keys.isEmpty()) return emptyList()
        val marks = keys.joinToString(", ") { "?" }
        return db.query("SELECT id FROM $table WHERE playlistId = ? AND sourceKey IN ($marks)", playlistId, *keys.toTypedArray()) {
            Row(it.long("id"))
        }
    }
}

fun FenreVelDatabase.contentDao(): ContentDao = ContentDao(this)

val MovieEntity.streamPath: String? get() = streamUrl

/** A series as the episode refresh and the episode download name it: [id] is its playlist, [key] its key there. */
class IptvItem(val id: Long, val key: String, val name: String, val cover: String?, val backdrop: String?) {
    val playlistId: Long get() = id
}

/**
 * Passes playlistId as IptvItem's id, so IptvItem's playlistId reads that same value back.
 */
fun SeriesEntity.toIptvItem(): IptvItem = IptvItem(playlistId, sourceKey, name, posterUrl, backdropUrl)
