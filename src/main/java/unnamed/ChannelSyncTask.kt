/*
 * Reconciles incoming channels against stored rows by source key, putting each into insert, update
 * or unchanged. Unchanged rows are only stamped with the current generation, while updated rows
 * keep their id, addedAt and userData. Afterwards the ids of inserted and updated rows are
 * appended to outputIds, and stats receives the insert count.
 */
package unnamed

class ChannelSyncTask(
    private val channels: List<ChannelKey>,
    private val generation: Long,
    private val repository: PlaylistRepository,
    private val changedRows: ChangeCounter,
    private val outputIds: MutableList<Long>,
    private val stats: ChangeCounter,
    private val syncTime: Long
) {
    suspend fun run() {
        val database = repository.database
        val keys = channels.map { it.sourceKey }
        // Lookups go in batches of 900 keys, which keeps each query, syncTime included, under
        // SQLite's default limit of 999 bound parameters; associateBy keeps the last row when two
        // rows share a source key.
        val existingRowsBySourceKey = keys
            .chunked(900)
            .flatMap { batch ->
                database.channelDao().getStoredChannelsForSourceKeys(
                    syncTime,
                    batch
                )
            }
            .associateBy { it.sourceKey }

        val inserts = mutableListOf<Channel>()
        val updates = mutableListOf<Channel>()
        val unchangedIds = mutableListOf<Long>()

        channels.forEach { incoming ->
            val catchup = incoming.catchup
            val incomingRow = Channel(
                id = 0L,
                playlistId = incoming.playlistId,
                sourceKey = incoming.sourceKey,
                name = incoming.name,
                number = incoming.number,
                logoUrl = incoming.logoUrl,
                groupTitle = incoming.groupTitle,
                streamUrl = incoming.streamUrl,
                epgId = incoming.epgId,
                epgName = incoming.epgName,
                catchupType = catchup?.type?.name,
                catchupDays = catchup?.days ?: 0,
                catchupSource = catchup?.source,
                userAgent = incoming.userAgent,
                referrer = incoming.referrer,
                position = incoming.position,
                addedAt = incoming.timestamp,
                updatedAt = incoming.timestamp,
                userData = null,
                generation = generation
            )

            val existing = existingRowsBySourceKey[incoming.sourceKey]
            when {
                existing == null -> {
                    // New rows take generation as updatedAt, not the incoming timestamp.
                    inserts += incomingRow.copy(updatedAt = generation)
                }

                // Both sides blank id, both timestamps, userData and generation, so only content
                // fields decide whether a row changed; for example, a channel whose only
                // difference is a newer timestamp counts as unchanged.
                incomingRow.copy(id = 0, addedAt = 0, updatedAt = 0, userData = null, generation = 0) ==
                    existing.copy(id = 0, addedAt = 0, updatedAt = 0, userData = null, generation = 0) -> {
                    unchangedIds += existing.id
                }

                else -> {
                    // A change that keeps the name and stream URL, such as a new logo, keeps the
                    // old updatedAt and is not counted in changedRows.
                    val programOnlyChange = existing.name == incoming.name &&
                        existing.streamUrl == incoming.streamUrl
                    if (!programOnlyChange) changedRows.count++
                    updates += incomingRow.copy(
                        id = existing.id,
                        addedAt = existing.addedAt,
                        updatedAt = if (programOnlyChange) existing.updatedAt else generation,
                        userData = existing.userData
                    )
                }
            }
        }

        // Unchanged rows are stamped with the generation in batches of 900 ids rather than
        // rewritten.
        unchangedIds.chunked(900).forEach {
            database.channelDao().markChannelsSeen(generation, it)
        }
        if (updates.isNotEmpty()) database.channelDao().updateChannels(updates)
        if (inserts.isNotEmpty()) database.channelDao().insertChannels(inserts)

        // Look up the ids assigned to the inserted rows.
        inserts.map { it.sourceKey }.chunked(900).forEach { batch ->
            database.channelDao().getChannelIdsForSourceKeys(
                syncTime,
                batch
            ).forEach { outputIds += it.id }
        }
        // Updated ids are appended after the inserted ids, so outputIds does not follow the order
        // of channels.
        updates.forEach { outputIds += it.id }
        // Assigned rather than added to, so stats reflects only this run's inserts.
        stats.count = inserts.size
    }
}
