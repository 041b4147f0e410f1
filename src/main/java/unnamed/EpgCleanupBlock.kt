package unnamed

/**
 * A cleanup pass after a guide import, run on a database connection. Kind 4 deletes the
 * programmes of [sourceId] from other generations than [generation], any other kind the guide
 * channels of other generations.
 */
class EpgCleanupBlock(
    private val kind: Int,
    private val sourceId: Long,
    private val generation: Long,
) : (SqlDatabase) -> Unit {
    override fun invoke(connection: SqlDatabase) {
        val sql = if (kind == 4) {
            "DELETE FROM programmes WHERE sourceId = ? AND generation != ?"
        } else {
            "DELETE FROM epg_channels WHERE sourceId = ? AND generation != ?"
        }
        val statement = connection.rawQuery(sql)
        try {
            statement.bindLong(1, sourceId)
            statement.bindLong(2, generation)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
