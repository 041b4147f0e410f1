package unnamed

/** Where the ad was shown; null when no placement is known. */
typealias FeedState = AdPlacement?
