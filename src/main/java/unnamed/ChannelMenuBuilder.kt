package unnamed

/** The channel menu builder is MainActivity's ChannelActions. */
typealias ChannelMenuBuilder = ChannelActions
