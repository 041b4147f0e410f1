package unnamed

/** The home-screen channel rows, in publishing order; [key] names the row in logs and stored channel ids. */
enum class HomeRow(val key: String) {
    CONTINUE_WATCHING("continue"),
    FAVORITES("favorites"),
    RECENTLY_ADDED("recent"),
}

// The home-screen switches of the settings under the names the publisher reads.
val AppSettings.watchNextEnabled: Boolean get() = homeWatchNext

val AppSettings.continueWatchingRowEnabled: Boolean get() = homeRowContinue

val AppSettings.favoritesRowEnabled: Boolean get() = homeRowFavoriteChannels

val AppSettings.recentRowEnabled: Boolean get() = homeRowRecentlyAdded
