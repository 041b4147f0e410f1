package unnamed

/** How this build was installed: from the Play store or from the web. Update and ad rules differ. */
enum class PlaybackKind(val key: String) {
    PLAY("play"),
    WEB("web");

    @JvmField
    val code: String = key

    companion object {
        val all: List<PlaybackKind> = entries
    }
}
