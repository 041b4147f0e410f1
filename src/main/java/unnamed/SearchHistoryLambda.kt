package unnamed

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope

// Suspend block over the search screen: kind 0 saves the current query to the search history,
// kind 1 rebuilds the history section of the results list.
class SearchHistoryLambda(private val host: ChannelEntry3, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    // The form launched as a coroutine block; completion is always null there.
    constructor(host: ChannelEntry3, completion: Any?, kind: Byte) : this(host, kind)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        if (kind == 0.toByte()) {
            // Only an empty query is skipped; whitespace-only queries are still saved.
            if (host.currentQuery.length <= 0) return
            val settings = CoroutineUtils.first(ViewModelHolder.fromFragment(host).settings as Flow) as AppSettings
            if (settings.searchHistoryEnabled) {
                ViewModelHolder.fromFragment(host).history.saveSearch(host.currentQuery)
            }
            return
        }

        val list = host.resultsAdapter
        val items = list.items as ArrayList<Any?>
        val size = items.size
        // Cleared items are reported as one removal range; an empty list sends no notification.
        if (size != 0) {
            items.clear()
            list.observable.notifyItemRangeRemoved(0, size)
        }
        // Cleared before the settings check, so turning history off leaves no stale menu.
        host.historyAdapter = null

        val settings = CoroutineUtils.first(ViewModelHolder.fromFragment(host).settings as Flow) as AppSettings
        if (!settings.searchHistoryEnabled) return

        val history = ViewModelHolder.fromFragment(host).history.listNames(12) as List<String>
        // An empty history adds no section.
        if (history.isNotEmpty()) {
            val menu = SearchHistoryMenu(ItemClickListener(host::historyMenu))
            menu.submit(history.map { HistoryItem(it) })
            host.historyAdapter = menu

            // Add the history section at the end of the results list
            val source = ListRow(
                HeaderItem(host.getString(R.string.search_history)),
                menu
            )
            val entries = list.items as ArrayList<Any?>
            // The section is appended and reported as a single insertion at that index.
            val insertIndex = entries.size
            entries.add(insertIndex, source)
            list.observable.notifyItemRangeInserted(insertIndex, 1)
        }
    }
}

private val AppSettings.searchHistoryEnabled: Boolean get() = searchHistory
