package unnamed

// Login details a playlist source needs: XtreamCredentials or StalkerDevice.
sealed interface PlaylistRequest : SourceSpec

typealias StalkerCredentials = StalkerDevice
