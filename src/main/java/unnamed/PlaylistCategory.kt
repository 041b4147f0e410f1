package unnamed

/** The channels of one playlist. */
data class PlaylistCategory(val playlistId: Long) : ChannelCategory
