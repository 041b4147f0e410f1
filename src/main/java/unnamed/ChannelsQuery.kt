package unnamed

/** A playlist channel as the EPG matcher reads it: its own ids and the guide id matched so far. */
class MatchChannel(
    @JvmField val id: Long,
    @JvmField val playlistId: Long,
    @JvmField val tvgId: String?,
    @JvmField val tvgName: String?,
    @JvmField val name: String,
    @JvmField val epgId: String?,
)

/** Reads rows of (id, playlistId, tvgId, tvgName, name, epgId), in that column order. */
internal fun readMatchChannels(statement: SqlStatement): List<MatchChannel> = statement.use {
    val rows = ArrayList<MatchChannel>()
    fun text(column: Int) = if (it.isNull(column)) null else it.getText(column)
    while (it.step()) {
        rows.add(MatchChannel(it.getLong(0), it.getLong(1), text(2), text(3), it.getText(4), text(5)))
    }
    rows
}

/** Kind 2: the channels updated at or after [cutoffMillis]. */
class ChannelsQuery(private val cutoffMillis: Long, private val kind: Byte) : (SqlDatabase) -> List<MatchChannel> {
    override fun invoke(db: SqlDatabase): List<MatchChannel> {
        val statement = db.rawQuery("SELECT c.id, c.playlistId, c.tvgId, c.tvgName, c.name, c.epgId FROM channels c WHERE c.updatedAt >= ?")
        statement.bindLong(1, cutoffMillis)
        return readMatchChannels(statement)
    }
}

/** Kind 0: runs [sql] with [ids] bound to its placeholders, in order. */
class ChannelsInQuery(private val sql: String, private val ids: List<Long>, private val kind: Byte) : (SqlDatabase) -> List<MatchChannel> {
    override fun invoke(db: SqlDatabase): List<MatchChannel> {
        val statement = db.rawQuery(sql)
        ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        return readMatchChannels(statement)
    }
}
