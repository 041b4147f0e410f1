package unnamed

/** The screens that have their own key map. */
enum class SortOrder {
    GUIDE,
    PLAYER,
    VOD,
}
