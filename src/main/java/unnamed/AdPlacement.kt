package unnamed

/** Where an ad is shown; [key] is the name the ad feed lists placements by. */
enum class AdPlacement(val key: String) {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll"),
    PAUSE("pause"),
    POSTER("poster"),
    CHANNEL("channel"),
    DETAILS("details"),
}
