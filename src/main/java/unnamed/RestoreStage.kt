package unnamed

/** The channels the app can publish on the TV home screen. */
enum class RestoreStage {
    FAVORITES,
    RECENT,
    LIVE,
}
