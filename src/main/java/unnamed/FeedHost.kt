package unnamed

/** The ad an event is about. */
typealias FeedHost = Ad
