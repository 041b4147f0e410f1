package unnamed

/** A guide (EPG) channel row as the channel matcher reads it. */
typealias ChannelEntity = EpgChannelRow

/** The guide source the channel comes from. */
val EpgChannelRow.playlistId: Long get() = sourceId

/** The priority of the guide source. */
val EpgChannelRow.number: Int get() = priority

val EpgChannelRow.name: String get() = epgId

val EpgChannelRow.tags: String? get() = displayName
