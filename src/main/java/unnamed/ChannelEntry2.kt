package unnamed

/**
 * The channel the player has selected: its row, its index in the channel list, the catch-up programme shown for it
 * ([programme], null when live), the programme airing now and the next one, and the session's own error text.
 */
data class ChannelEntry2(
    @JvmField val row: ChannelItemRow,
    @JvmField val index: Int,
    @JvmField val programme: Programme? = null,
    @JvmField val error: String? = null,
    @JvmField val next: Programme? = null,
    @JvmField val position: Programme? = null,
) {
    @JvmField val item: ChannelItemRow = row
    @JvmField val channel: ChannelItemRow = row
    /** The channel's name, as the connection details show it. */
    @JvmField val subtitle: String = row.channel.name

    val future: Programme? get() = programme

    val favoriteFrom: Int get() = index
}
