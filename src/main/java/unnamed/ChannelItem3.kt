package unnamed

/** A VOD category of the browse panel (name, key, count). */
typealias ChannelItem3 = VodCategory
