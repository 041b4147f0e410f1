package unnamed

// Login details a playlist source needs: XtreamCredentials or StalkerDevice.
sealed interface PlaylistRequest

typealias StalkerCredentials = StalkerDevice
