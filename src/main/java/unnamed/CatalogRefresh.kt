package unnamed

/** The stored catalog rows a [CacheRefresher] refreshes: kind 14 every movie, 13 every series. */
class DismissLambda(private val kind: Byte) : (SqlDatabase) -> List<Any?> {
    override fun invoke(db: SqlDatabase): List<Any?> {
        val table = if (kind.toInt() == 14) "movies" else "series"
        val loadKind = if (kind.toInt() == 14) 16 else 17
        return db.queryRows("SELECT id FROM $table ORDER BY id") { it.long("id") }
            .map { DatabaseTask(it, loadKind.toByte()).execute(db) }
    }
}

/** Loads each row's details from its provider again: a movie's info, a series' episodes. */
suspend fun StreamProvider.update(rows: List<Any?>) {
    for (row in rows) {
        when (row) {
            is MovieEntity -> refreshMovie(row)
            is SeriesEntity -> refreshEpisodes(row.toIptvItem())
        }
    }
}

/** What [RefreshTask] refreshes off the caller's dispatcher: the subtitle search's results. */
interface SubtitleSearchActivity {
    suspend fun refresh(scope: Boolean, blocklist: Boolean, config: FileSerialization): Any?
}

typealias FileSerialization = kotlinx.serialization.StringFormat
