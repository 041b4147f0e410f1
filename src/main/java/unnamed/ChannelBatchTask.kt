package unnamed

import kotlin.coroutines.Continuation

/**
 * Matches one batch of playlist channels ([MatchChannel]) to guide channels and stores each match in
 * channels.epgId: a tvg-id equal to a guide id (case aside) wins, else a tvg-name (or name) equal to a
 * guide channel's display name or id once lower-cased, reduced to words and freed of quality tags.
 * A playlist is matched against the guide channels of its assigned guide sources, or of all sources
 * when it has none, best source first; [candidates] keeps them per playlist across batches.
 */
class ChannelBatchTask(
    private val batch: List<*>,
    private val candidates: HashMap<Long, List<ChannelItem>>,
    @Suppress("UNUSED_PARAMETER") database: DatabaseHolder,
    private val guide: ChannelGroupList,
    private val bySource: Map<Long, List<EpgChannelRow>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (SqlDatabase) -> Int {
    /** Returns the number of channels whose guide id changed. */
    override fun invoke(connection: SqlDatabase): Int {
        var changed = 0
        for (row in batch) {
            val channel = row as MatchChannel
            val items = candidates.getOrPut(channel.playlistId) { candidatesFor(connection, channel.playlistId) }
            val match = match(channel, items) ?: continue
            if (match != channel.epgId) {
                connection.write("UPDATE channels SET epgId = ? WHERE id = ?", match, channel.id)
                changed++
            }
        }
        return changed
    }

    private fun candidatesFor(connection: SqlDatabase, playlistId: Long): List<ChannelItem> {
        val sources = connection.queryRows("SELECT epgSourceId FROM playlist_epg WHERE playlistId = ?", playlistId) { it.long("epgSourceId") }
        val items = if (sources.isEmpty()) guide.items else sources.flatMap { source ->
            bySource[source].orEmpty().map { ChannelItem(it.priority, it.epgId, TextHelpers.toList(it.displayName)) }
        }
        return items.sortedBy { it.sourcePriority }
    }

    private fun match(channel: MatchChannel, items: List<ChannelItem>): String? {
        val tvgId = channel.tvgId?.trim().orEmpty()
        if (tvgId.isNotEmpty()) {
            items.firstOrNull { it.epgId.equals(tvgId, ignoreCase = true) }?.let { return it.epgId }
        }
        val name = key(channel.tvgName?.takeIf { it.isNotBlank() } ?: channel.name)
        if (name.isEmpty()) return null
        return items.firstOrNull { item -> key(item.epgId) == name || item.displayNames.any { key(it.toString()) == name } }?.epgId
    }

    private fun key(name: String): String =
        ChannelGroupList.normalize(name.lowercase().replace(NON_WORD, " ").trim())

    private companion object {
        val NON_WORD = Regex("[^\\p{L}\\p{N}]+")
    }
}
