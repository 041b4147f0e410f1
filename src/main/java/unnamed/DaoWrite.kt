/*
 * The block a recordings DAO hands to a database runner. Given a connection, it either deletes the
 * row with the recording's id, or inserts all fourteen columns of the DataCopier and reads back
 * the id SQLite assigned. Each statement is closed in a finally block, so a failing step still
 * releases it.
 */
package unnamed

/**
 * Writes one recordings row: [kind] 0 inserts it (a zero id gets a new one) and returns its row
 * id, 1 deletes it.
 */
class DaoWrite(private val dao: Any?, private val recording: DataCopier, private val kind: Byte) : (SqlDatabase) -> Any? {
    override fun invoke(db: SqlDatabase): Any? {
        // Only kind 1 deletes; every other kind takes the insert path, not just 0.
        if (kind.toInt() == 1) {
            val delete = db.rawQuery("DELETE FROM recordings WHERE id = ?")
            try {
                delete.bindLong(1, recording.id)
                delete.step()
            } finally {
                delete.close()
            }
            // The delete returns Unit rather than a count, so the caller cannot tell whether a row
            // existed.
            return Unit
        }
        val insert = db.rawQuery(
            "INSERT INTO recordings (id, playlistId, channelKey, channelName, title, startMs, endMs, state, outputUri, bytesWritten, error, repeat, paddingBeforeMin, paddingAfterMin) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
        )
        try {
            // Binding NULL to the id lets SQLite choose a new id, while a nonzero id is inserted
            // as given.
            if (recording.id == 0L) insert.bindNull(1) else insert.bindLong(1, recording.id)
            insert.bindLong(2, recording.playlistId)
            insert.bindString(recording.channelKey, 3)
            insert.bindString(recording.channelName, 4)
            insert.bindString(recording.title, 5)
            insert.bindLong(6, recording.startMs)
            insert.bindLong(7, recording.endMs)
            insert.bindString(recording.state, 8)
            // Optional text columns are stored as SQL NULL when the recording has no value for
            // them.
            recording.outputUri?.let { insert.bindString(it, 9) } ?: insert.bindNull(9)
            insert.bindLong(10, recording.bytesWritten)
            recording.error?.let { insert.bindString(it, 11) } ?: insert.bindNull(11)
            recording.repeat?.let { insert.bindString(it, 12) } ?: insert.bindNull(12)
            insert.bindLong(13, recording.paddingBeforeMin.toLong())
            insert.bindLong(14, recording.paddingAfterMin.toLong())
            insert.step()
        } finally {
            insert.close()
        }
        // Returns the id the insert received on this connection: for example, id 0 in and a new id
        // such as 42 out.
        val rowId = db.rawQuery("SELECT last_insert_rowid()")
        try {
            rowId.step()
            return rowId.getLong(0)
        } finally {
            rowId.close()
        }
    }
}
