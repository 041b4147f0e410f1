package unnamed

typealias RecordingsFragment = ChannelScreen
