package unnamed

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/**
 * Collects the <channel> entries of one guide file into [buffer] and writes them to epg_channels
 * for [sourceId] and [generation], 500 at a time. [stats] counts the channels written.
 */
class CallbackHolder(
    private val context: CoroutineContext,
    private val buffer: ArrayList<Any>,
    private val sourceId: Long,
    private val generation: Long,
    private val stats: ChangeCounter,
    private val store: DatabaseHolder,
) {
    data class Row(val epgId: String, val displayName: String?, val iconUrl: String?)

    suspend fun onChannel(epgId: String, displayName: String?, iconUrl: String?) {
        context.ensureActive()
        buffer += Row(epgId, displayName, iconUrl)
        if (buffer.size >= 500) flush()
    }

    suspend fun flush() {
        if (buffer.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val rows = buffer.toList() as List<Row>
        store.insertEpgChannels(sourceId, generation, rows)
        stats.count += rows.size
        buffer.clear()
    }
}
