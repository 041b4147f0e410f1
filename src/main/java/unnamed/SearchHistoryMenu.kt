package unnamed

import androidx.leanback.widget.ArrayObjectAdapter

/** The search-history row: recent queries as cards; a click or key on one goes to the listener. */
class SearchHistoryMenu(listener: ItemClickListener) : ArrayObjectAdapter(ResultBinder(listener)) {
    fun submit(items: List<HistoryItem>) {
        setItems(items, null)
    }
}
