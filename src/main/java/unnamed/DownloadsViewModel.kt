package unnamed

/** The app graph, as the downloads list collector reads it. */
typealias DownloadsViewModel = AppComponent
