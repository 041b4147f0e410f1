package unnamed

/** A channel found by search. */
data class ChannelResult(@JvmField val row: ChannelItemRow) : UiItem {
    @JvmField val channel: ChannelItemRow = row
}
