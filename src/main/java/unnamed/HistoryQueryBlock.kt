package unnamed

/** Reads [profileId]'s history rows of [kinds] with [sql], which has [size] kind placeholders and the limit last. */
class HistoryQueryBlock(
    private val sql: String,
    private val profileId: Long,
    private val kinds: List<*>,
    private val size: Int,
    private val limit: Int,
) : (SqlDatabase) -> List<DownloadEntry> {
    override fun invoke(db: SqlDatabase): List<DownloadEntry> {
        val args = arrayOfNulls<Any?>(size + 2)
        args[0] = profileId
        for (i in 0 until size) args[i + 1] = kinds[i]
        args[size + 1] = limit
        return db.queryRows(sql, *args) {
            DownloadEntry(
                it.long("profileId"), it.string("kind"), it.string("ref"), it.text("title"), it.long("lastWatchedAt"),
                it.long("positionMs"), it.long("durationMs"), it.long("totalWatchMs"),
            )
        }
    }
}

/** The latest [limit] searches of [profileId], newest first. */
class NamesBlock(private val limit: Int, private val profileId: Long) : (SqlDatabase) -> List<HistoryName> {
    override fun invoke(db: SqlDatabase): List<HistoryName> =
        db.queryRows("SELECT * FROM search_history WHERE profileId = ? ORDER BY searchedAt DESC LIMIT ?", profileId, limit) {
            HistoryName(it.long("profileId"), it.long("searchedAt"), it.string("query"))
        }
}

/** Kind 3 of [ActionDispatcher] stores a search. */
typealias HistoryInsertBlock = ActionDispatcher
