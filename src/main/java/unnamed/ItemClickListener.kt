package unnamed

/** Hands a clicked search-history entry to the search screen. */
class ItemClickListener(private val onItem: (HistoryItem) -> Unit) : Transformer {
    override fun invoke(item: Any?): Any? {
        onItem(item as HistoryItem)
        return Unit
    }
}
