package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope

// A playlist's place in the list of playlists.
data class PlaylistEntry(@JvmField val id: Long, @JvmField val sortOrder: Int)

/** The order of the playlists, and their removal with everything read from them. */
class PlaylistStore(private val repository: PlaylistRepository) {
    @JvmField
    val database: FenreVelDatabase = repository.database

    /** Moves playlist id by delta places (-1 up, 1 down); at either end nothing changes. */
    suspend fun move(id: Long, delta: Int) {
        val items = ArrayList(repository.getAll().map { PlaylistEntry(it.id, it.position) })
        val from = items.indexOfFirst { it.id == id }
        if (from < 0) return
        val to = (from + delta).coerceIn(0, items.lastIndex)
        if (to == from) return
        items.add(to, items.removeAt(from))
        PlaylistReindexer(items, this).run()
    }

    /** Deletes the playlist and its channels, movies, series and episodes. */
    suspend fun delete(id: Long) {
        database.useConnectionSuspending(false, true) { connection ->
            for (table in listOf("channels", "movies", "series", "episodes", "playlist_epg")) {
                run(connection, "DELETE FROM $table WHERE playlistId = ?", id)
            }
            run(connection, "DELETE FROM playlists WHERE id = ?", id)
        }
    }

    private fun run(connection: SqlDatabase, sql: String, id: Long) {
        val statement = connection.rawQuery(sql)
        try {
            statement.bindLong(1, id)
            statement.step()
        } finally {
            statement.close()
        }
    }
}

/** A playlist store step run in a coroutine; kind 1 deletes the playlist. */
class PlaylistStoreBlock(
    private val store: PlaylistStore,
    private val playlistId: Long,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 1) store.delete(playlistId)
        return Unit
    }
}
