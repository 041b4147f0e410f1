/*
 * Raw-statement access to the channels table. CHANNEL_COLUMNS fixes one column order. toChannel
 * reads results by those 0-based positions, and values() lists the same columns without id for
 * binding. bindAll fills the 1-based parameters. Reads open a connection with (true, false) and
 * writes with (false, true); each write function does all its statements inside that single
 * connection block.
 */
package unnamed

// The channels-table statements ChannelSyncTask runs, in the Channel row shape (groupTitle is
// groupName, epgId/epgName are tvgId/tvgName, userData is the user's own epgId column).
private const val CHANNEL_COLUMNS = "id, playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, " +
    "tvgName, catchupMode, catchupDays, catchupSource, userAgent, referrer, positionInSource, addedAt, updatedAt, epgId, generation"

/**
 * SQLite parameters count from 1, hence i + 1. For ["x", 5L], ?1 is "x" and ?2 is 5. Ints and
 * Booleans are stored as longs (true as 1), and any other type is bound as its toString.
 */
private fun SqlStatement.bindAll(args: List<Any?>) = args.forEachIndexed { i, value ->
    when (value) {
        null -> bindNull(i + 1)
        is Long -> bindLong(i + 1, value)
        is Int -> bindLong(i + 1, value.toLong())
        is Boolean -> bindLong(i + 1, if (value) 1L else 0L)
        else -> bindString(value.toString(), i + 1)
    }
}

private fun SqlStatement.text(column: Int): String? = if (isNull(column)) null else getText(column)

/**
 * Positions follow CHANNEL_COLUMNS: 0 is id, 4 is the nullable number, 18 is epgId and 19 is
 * generation.
 */
private fun SqlStatement.toChannel() = Channel(
    getLong(0), getLong(1), getText(2), getText(3), if (isNull(4)) null else getLong(4).toInt(), text(5), text(6),
    getText(7), text(8), text(9), text(10), getLong(11).toInt(), text(12), text(13), text(14), getLong(15).toInt(),
    getLong(16), getLong(17), text(18), getLong(19)
)

/**
 * Nineteen values in column order without id. This is why the insert uses marks(19) and the update
 * appends id for its WHERE clause. userData fills the epgId column.
 */
private fun Channel.values(): List<Any?> = listOf(
    playlistId, sourceKey, name, number, groupTitle, logoUrl, streamUrl, epgId, epgName, catchupType, catchupDays,
    catchupSource, userAgent, referrer, position, addedAt, updatedAt, userData, generation
)

/**
 * Builds the placeholder list for IN and VALUES. For example, marks(3) gives "?,?,?".
 */
private fun marks(count: Int) = List(count) { "?" }.joinToString(",")

suspend fun ChannelDao.getStoredChannelsForSourceKeys(playlistId: Long, keys: List<String>): List<Channel> =
    db.useConnectionSuspending(true, false) { connection ->
        connection.rawQuery("SELECT $CHANNEL_COLUMNS FROM channels WHERE playlistId = ? AND sourceKey IN (${marks(keys.size)})").use {
            // The playlist id binds the first placeholder and the keys fill the IN list in order.
            it.bindAll(listOf(playlistId) + keys)
            val rows = ArrayList<Channel>()
            // Each step returning true yields one row. The loop ends when the statement has no
            // more rows.
            while (it.step()) rows += it.toChannel()
            rows
        }
    }

/**
 * Returns the full stored rows, the same as getStoredChannelsForSourceKeys.
 */
suspend fun ChannelDao.getChannelIdsForSourceKeys(playlistId: Long, keys: List<String>): List<Channel> =
    getStoredChannelsForSourceKeys(playlistId, keys)

// Unchanged rows only take the new generation, so the end-of-sync cleanup keeps them.
suspend fun ChannelDao.markChannelsSeen(generation: Long, ids: List<Long>) {
    db.useConnectionSuspending(false, true) { connection ->
        connection.rawQuery("UPDATE channels SET generation = ? WHERE id IN (${marks(ids.size)})").use {
            // The generation binds first, then each id in its IN slot.
            it.bindAll(listOf(generation) + ids)
            it.step()
        }
    }
}

suspend fun ChannelDao.updateChannels(channels: List<Channel>) {
    db.useConnectionSuspending(false, true) { connection ->
        for (channel in channels) {
            // A statement is prepared and run once per channel.
            connection.rawQuery(
                "UPDATE channels SET playlistId = ?, sourceKey = ?, name = ?, number = ?, groupName = ?, logoUrl = ?, " +
                    "streamUrl = ?, tvgId = ?, tvgName = ?, catchupMode = ?, catchupDays = ?, catchupSource = ?, userAgent = ?, " +
                    "referrer = ?, positionInSource = ?, addedAt = ?, updatedAt = ?, epgId = ?, generation = ? WHERE id = ?"
            ).use {
                // The id goes last, matching the final WHERE id = ? placeholder.
                it.bindAll(channel.values() + channel.id)
                it.step()
            }
        }
    }
}

suspend fun ChannelDao.insertChannels(channels: List<Channel>) {
    db.useConnectionSuspending(false, true) { connection ->
        for (channel in channels) {
            // Dropping the leading "id, " leaves 19 columns, and the database assigns the id.
            connection.rawQuery(
                "INSERT INTO channels (${CHANNEL_COLUMNS.removePrefix("id, ")}) VALUES (${marks(19)})"
            ).use {
                it.bindAll(channel.values())
                it.step()
            }
        }
    }
}
