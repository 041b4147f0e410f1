/*
 * Reads and writes the downloads table through ConnectionManagerHolder. Single-row lookups and
 * every write open a suspending database call with their own SQL. Lookups turn rows into items
 * through read. The list queries hand a DownloadQueryHandler to the same call and cast what it
 * returns. Writes go through update, which binds its arguments in order and steps the statement
 * once. observeById is a polling loop over findById, not a table observer.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import unnamed.SuspendDatabaseCalls.performSuspending

/**
 * The downloads table. The list queries are the first commit's DownloadQueryHandler variants
 * (20 count pending, 23 next queued, 25 all by queue position, 26 completed).
 */
class DownloadDao(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    suspend fun pendingCount(): Int = countPending()

    suspend fun all(): List<DownloadItem> = loadAll()

    suspend fun findById(id: Long): DownloadItem? = performSuspending(db, true, false) { connection ->
        connection.rawQuery("SELECT * FROM downloads WHERE id = ?").use { statement ->
            statement.bindLong(1, id)
            // Only the first row is read; an unknown id gives null.
            if (statement.step()) read(statement) else null
        }
    }

    /** The download stored under [key], the item's uid. */
    suspend fun findByKey(key: String): DownloadItem? = performSuspending(db, true, false) { connection ->
        readByKey(connection, key)
    }

    /** The download stored under [key], read on an open [connection]. */
    fun readByKey(connection: SqlDatabase, key: String): DownloadItem? =
        connection.rawQuery("SELECT * FROM downloads WHERE uid = ? LIMIT 1").use { statement ->
            statement.bindString(key, 1)
            // With LIMIT 1, a duplicate uid yields whichever row the query returns first; no match
            // gives null.
            if (statement.step()) read(statement) else null
        }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadAll(): List<DownloadItem> =
        performSuspending(db, true, false, DownloadQueryHandler(25.toByte())) as List<DownloadItem>

    /** The completed downloads. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadReady(): List<DownloadItem> =
        performSuspending(db, true, false, DownloadQueryHandler(26.toByte())) as List<DownloadItem>

    /** The queued download with the lowest queue position. */
    suspend fun nextReady(): DownloadItem? =
        performSuspending(db, true, false, DownloadQueryHandler(23.toByte())) as DownloadItem?

    /** Downloads queued or running. */
    suspend fun countPending(): Int =
        (performSuspending(db, true, false, DownloadQueryHandler(20.toByte())) as Number).toInt()

    /**
     * Changes status and reason only; bytesDone keeps its stored value.
     */
    suspend fun setStatus(id: Long, status: String, reason: String?) = update(
        "UPDATE downloads SET status = ?, error = ? WHERE id = ?", status, reason, id,
    )

    /**
     * Also overwrites bytesDone, so callers pass the bytes already on disk, or 0 to start over.
     */
    suspend fun updateStatus(id: Long, status: String, downloaded: Long, reason: String?) = update(
        "UPDATE downloads SET status = ?, bytesDone = ?, error = ? WHERE id = ?", status, downloaded, reason, id,
    )

    suspend fun updateProgress(id: Long, downloaded: Long, total: Long) = update(
        "UPDATE downloads SET bytesDone = ?, sizeBytes = ? WHERE id = ?", downloaded, total, id,
    )

    /** Marks the download READY with its final size, completion time and expiry (seconds). */
    suspend fun markCompleted(id: Long, downloaded: Long, completedAt: Long, expiresAt: Long) = update(
        "UPDATE downloads SET status = 'READY', bytesDone = ?, sizeBytes = ?, error = NULL, completedAt = ?, expiresAt = ? WHERE id = ?",
        downloaded, downloaded, completedAt, expiresAt, id,
    )

    suspend fun setExpiresAt(id: Long, expiresAt: Long) = update(
        "UPDATE downloads SET expiresAt = ? WHERE id = ?", expiresAt, id,
    )

    /**
     * Removes only the row; this method does not touch any file the row names.
     */
    suspend fun delete(id: Long) = update("DELETE FROM downloads WHERE id = ?", id)

    /** The row of [id] now and after each change, read every half second. */
    fun observeById(id: Long): Flow<DownloadItem?> = flow {
        // Runs until the collector cancels; each pass is a fresh read, so a deleted row comes
        // through as null.
        while (true) {
            emit(findById(id))
            delay(500L)
        }
    }.distinctUntilChanged()

    /**
     * Binds args in order to placeholders 1, 2, and so on, so their count must match the question
     * marks in sql.
     */
    private suspend fun update(sql: String, vararg args: Any?) {
        performSuspending(db, false, true) { connection ->
            connection.rawQuery(sql).use { statement ->
                for ((i, arg) in args.withIndex()) {
                    when (arg) {
                        // A Long binds as an integer and null as NULL; any other type, an Int
                        // included, binds as its toString text. bindString takes the text before
                        // the index, the reverse of bindLong.
                        null -> statement.bindNull(i + 1)
                        is Long -> statement.bindLong(i + 1, arg)
                        else -> statement.bindString(arg.toString(), i + 1)
                    }
                }
                // One step runs the UPDATE or DELETE; there are no rows to read back.
                statement.step()
            }
        }
    }

    private fun read(s: SqlStatement): DownloadItem {
        fun column(name: String) = s43.w(s, name)
        fun text(name: String): String? = column(name).let { if (s.isNull(it)) null else s.getText(it) }
        // Nullable columns go through these helpers, which turn NULL into null; the non-null
        // columns are read with getLong directly.
        fun int(name: String): Int? = column(name).let { if (s.isNull(it)) null else s.getLong(it).toInt() }
        fun long(name: String): Long? = column(name).let { if (s.isNull(it)) null else s.getLong(it) }
        // The arguments follow DownloadItem's constructor order, which is the table's column
        // order; swapping two neighbours of the same type still compiles.
        return DownloadItem(
            s.getLong(column("id")), text("kind"), s.getLong(column("playlistId")), text("uid"), text("title"),
            text("subtitle"), text("sourceKey"), text("seriesKey"), int("season"), int("episode"), text("imageUrl"),
            int("durationSec"), text("container"), text("fileName"), text("storageDir"), text("wrappedKey"), text("iv"),
            text("status"), text("error"), s.getLong(column("sizeBytes")), s.getLong(column("bytesDone")),
            s.getLong(column("createdAt")), long("completedAt"), long("expiresAt"), s.getLong(column("queuePosition")),
        )
    }
}
