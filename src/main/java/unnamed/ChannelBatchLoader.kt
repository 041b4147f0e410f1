/*
 * Loads channel rows and builds channel items from them. It then fetches the target channels,
 * either by cutoff when no ids are given or by the given ids in chunks, and writes them in
 * transactions of 500. Every batch task shares the same result map, item list and playlist
 * grouping.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

class ChannelBatchLoader(
    private val collection: Collection<Long>?,
    private val database: DatabaseHolder,
    private val cutoffMillis: Long
) {

    suspend fun load() {
        val db: FenreVelDatabase = database.db as FenreVelDatabase
        // A non-null empty collection means no ids were requested, so nothing is loaded; null
        // means all channels by cutoff.
        if (collection != null && collection.isEmpty()) return

        val channelRows = TaskRunner.runQuery(db.channelDao().db, true, false, LoadAllQuery(0.toByte())) as List<ChannelEntity>
        if (channelRows.isEmpty()) return


        // Rows are grouped by playlistId and passed to every batch task.
        val grouped = channelRows.groupBy { it.playlistId }


        val list = ArrayList<ChannelItem>(channelRows.size)
        for (ch in channelRows) {
            list.add(ChannelItem(ch.number, ch.name, TextHelpers.toList(ch.tags)))
        }

        val groups = ChannelGroupList(list)


        val resultMap = HashMap<Long, List<ChannelItem>>()

        val channels: List<Any?>
        if (collection == null) {
            // Without ids, channels are selected by cutoffMillis.
            channels = TaskRunner.runQuery(db.groupDao().db, true, false, ChannelsQuery(cutoffMillis, 2.toByte())) as List<Any?>
        } else {
            // Query the requested ids in chunks of 900 to stay below SQLite's bound parameter limit
            val chunks = ChunkUtils.chunked(900, ChunkUtils.toList(collection))
            val loaded = ArrayList<Any?>()
            for (chunk in chunks) {
                val dao = (database.db as FenreVelDatabase).groupDao()
                val builder = StringBuilder()
                builder.append("SELECT c.id, c.playlistId, c.tvgId, c.tvgName, c.name, c.epgId FROM channels c WHERE c.id IN (")
                // Placeholders are appended for chunk.size ids, so their count matches the bound
                // chunk; for example, 2000 ids give chunks of 900, 900 and 200.
                TextHelpers.appendPlaceholders(chunk.size, builder)
                val sql = builder.append(")").toString()
                val rows = TaskRunner.runQuery(dao.db, true, false, ChannelsInQuery(sql, chunk, 0.toByte())) as Iterable<Any?>
                loaded.addAll(rows)
            }
            channels = loaded
        }

        // Each batch of 500 channels is written in its own transaction
        for (batch in ChunkUtils.chunked(500, channels)) {
            // Each batch writes into the shared resultMap, so later batches see earlier entries.
            Transactions.inTransaction(
                database.db as FenreVelDatabase,
                ChannelBatchTask(batch, resultMap, database, groups, grouped, null)
            )
        }
    }


}
