package unnamed

/** Every channel of every playlist. */
data object AllCategory : ChannelCategory
