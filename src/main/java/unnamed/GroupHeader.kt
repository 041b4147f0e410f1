package unnamed

/** A group header of the channel list; [group] is null for a header without stored flags. */
typealias GroupHeader = ChannelGroup

val GroupHeader.group get() = flagRow

val GroupHeader.title: String get() = name
