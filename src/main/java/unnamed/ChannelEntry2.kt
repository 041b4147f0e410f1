package unnamed

/** The channel the player has selected: its row, its index in the channel list and the programme shown for it. */
data class ChannelEntry2(
    @JvmField val row: ChannelItemRow,
    @JvmField val index: Int,
    @JvmField val programme: Programme? = null,
)
