package unnamed

/** A channel list and the index played in it, read as a pair (first, second) too. */
data class ChannelListPosition(val items: List<ChannelItemRow>, val index: Int) {
    val first: List<ChannelItemRow> get() = items
    val second: Int get() = index
}
