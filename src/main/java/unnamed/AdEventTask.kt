package unnamed

/** An ad event (shown or opened) for the ad feed's counts. */
typealias AdEventTask = FeedRefreshCoroutine
