package unnamed

/** Reads the channel groups of playlist [playlistId] on one connection, each once, in source order. */
class CategoryTransaction(repository: PlaylistRepository, private val playlistId: Long) : (SqlDatabase) -> Any? {
    override fun invoke(connection: SqlDatabase): Any? =
        connection.rawQuery(
            "SELECT groupName FROM channels WHERE playlistId = ? AND groupName IS NOT NULL " +
                "GROUP BY groupName ORDER BY MIN(positionInSource)"
        ).use { statement ->
            statement.bindLong(1, playlistId)
            val groups = ArrayList<String>()
            while (statement.step()) {
                groups.add(statement.getText(0))
            }
            groups
        }
}
