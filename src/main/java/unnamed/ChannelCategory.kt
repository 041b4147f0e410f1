package unnamed

/** Which channels a channel list shows. */
sealed interface ChannelCategory
