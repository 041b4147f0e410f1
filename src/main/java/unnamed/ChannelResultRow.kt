package unnamed

/** A channel found by a search. */
class ChannelResultRow(@JvmField val row: ChannelItemRow) : UiItem
