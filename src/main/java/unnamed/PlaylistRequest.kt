package unnamed

// Login details a playlist source needs: XtreamCredentials or StalkerDevice.
interface PlaylistRequest : SourceSpec

typealias StalkerCredentials = StalkerDevice
