package unnamed

/** The channels the app can publish on the TV home screen. */
enum class RestoreStage {
    FAVORITES,
    RECENT,
    LIVE;

    /** The names the settings screen gives the same rows. */
    companion object {
        @JvmField val CONTINUE_WATCHING = LIVE
        @JvmField val RECENTLY_ADDED = RECENT
        @JvmField val FAVORITE_CHANNELS = FAVORITES
    }
}
