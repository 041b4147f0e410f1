package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Fills the overlay's quick row: the [shortcuts], then the active profile's recently watched
 * channels (up to the recentChannelCount setting, newest first) with the programme on now, then
 * the [clear] entry.
 */
class RecentListTask(
    private val activity: MainActivity,
    private val shortcuts: List<IconCard>,
    private val clear: IconCard,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val graph = AppUtils.graph(activity)
        val count = graph.settings.first().recentChannelCount
        val now = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val entries = graph.history.queryHistoryByKinds(listOf("CHANNEL"), count) as List<DownloadEntry>
        val cards = ArrayList<PlayerItem>()
        for (entry in entries) {
            // Channels gone from the playlists or hidden since are left out.
            val row: ChannelItemRow = graph.epgRepository.lookupChannel(entry.key) ?: continue
            if (row.hidden) continue
            cards.add(ChannelCard(row, graph.epgRepository.findAdjacentPrograms(now, row.channel.epgId).first))
        }
        val adapter = activity.overlay.quickAdapter
        adapter.items = shortcuts + cards + clear
        adapter.notifyDataSetChanged()
    }
}
