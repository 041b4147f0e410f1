package unnamed

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.fenrevel.player.R

// Suspend block over the search screen: kind 0 saves the current query to the search history,
// kind 1 rebuilds the history section of the results list.
class SearchHistoryLambda(private val host: SearchFragment, private val kind: Byte) {

    suspend fun invoke() {
        if (kind == 0.toByte()) {
            // Only an empty query is skipped; whitespace-only queries are still saved.
            if (host.query.length <= 0) return
            val settings = CoroutineUtils.first(ViewModelHolder.fromFragment(host).settings.flow as Flow) as AppSettings
            if (settings.searchHistoryEnabled) {
                ViewModelHolder.fromFragment(host).searchHistory.add(host.query)
            }
            return
        }

        val list = host.resultsAdapter
        val items = list.items as ArrayList<Any?>
        val size = items.size
        // Cleared items are reported as one removal range; an empty list sends no notification.
        if (size != 0) {
            items.clear()
            (list.observer as ListChangeNotifier).notifyRemoved(0, size)
        }
        // Cleared before the settings check, so turning history off leaves no stale menu.
        host.historyAdapter = null

        val settings = CoroutineUtils.first(ViewModelHolder.fromFragment(host).settings.flow as Flow) as AppSettings
        if (!settings.searchHistoryEnabled) return

        val history = ViewModelHolder.fromFragment(host).searchHistory.recent(12)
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
            (list.observer as ListChangeNotifier).notifyInserted(insertIndex, 1)
        }
    }
}
