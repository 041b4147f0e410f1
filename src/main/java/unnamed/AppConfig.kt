package unnamed

/** The build's install flavour as the remote feeds see it: [store] is "play" or "web". */
class AppConfig(@JvmField val kind: PlaybackKind) {
    @JvmField
    val store: String = kind.key
}
