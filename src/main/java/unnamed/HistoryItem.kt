package unnamed

/** A past search query shown in the search history row. */
data class HistoryItem(@JvmField val query: String) : UiItem {
    // The search screen's name for the query.
    @JvmField val entry: String = query
}
