package unnamed

/** The downloads screen under the name its list collector uses. */
typealias DownloadsState = ActivityViewModel
