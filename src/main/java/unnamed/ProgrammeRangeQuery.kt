/*
 * Runs the range query as a function of the connection. It casts the input to SqlDatabase, binds
 * the ids and window bounds, and looks up each column's position by name. It then turns every
 * stepped row into a ProgrammeEntity. The statement is closed in finally, whether the query
 * succeeds or throws.
 */
package unnamed

/**
 * EpgProgrammeLoader's query on a connection: the [count] epg ids bind first, then the window's
 * start (p.endMs > ?) and end (p.startMs < ?).
 */
class ProgrammeRangeQuery(
    private val sql: String,
    private val epgIds: List<String>,
    private val count: Int,
    private val windowStart: Long,
    private val windowEnd: Long,
) : (Any?) -> List<ProgrammeEntity> {
    override fun invoke(input: Any?): List<ProgrammeEntity> {
        val statement = (input as SqlDatabase).rawQuery(sql)
        try {
            // The first count ids bind at positions 1 to count, and count must not exceed epgIds'
            // size. For example, with count 3 the ids take positions 1 to 3, windowStart takes 4
            // and windowEnd takes 5.
            for (i in 0 until count) statement.bindString(epgIds[i], i + 1)
            statement.bindLong(count + 1, windowStart)
            statement.bindLong(count + 2, windowEnd)
            val id = s43.w(statement, "id")
            val sourceId = s43.w(statement, "sourceId")
            val epgId = s43.w(statement, "epgId")
            val startMs = s43.w(statement, "startMs")
            val endMs = s43.w(statement, "endMs")
            val title = s43.w(statement, "title")
            val description = s43.w(statement, "description")
            val category = s43.w(statement, "category")
            val episode = s43.w(statement, "episode")
            val iconUrl = s43.w(statement, "iconUrl")
            val rating = s43.w(statement, "rating")
            val generation = s43.w(statement, "generation")
            val out = ArrayList<ProgrammeEntity>()
            // Each step advances one row, so a query with no matches returns an empty list.
            while (statement.step()) {
                out.add(
                    ProgrammeEntity(
                        statement.getLong(id), statement.getLong(sourceId), statement.getText(epgId),
                        statement.getLong(startMs), statement.getLong(endMs), statement.getText(title),
                        statement.textOrNull(description), statement.textOrNull(category), statement.textOrNull(episode),
                        statement.textOrNull(iconUrl), statement.textOrNull(rating), statement.getLong(generation),
                    ),
                )
            }
            return out
        } finally {
            statement.close()
        }
    }

    /**
     * Reads a null column as null rather than text, so the optional fields keep their nulls.
     */
    private fun SqlStatement.textOrNull(column: Int): String? = if (isNull(column)) null else getText(column)
}
