package unnamed

/** A poster card on the VOD screens: a movie or a series. */
sealed class VodCardItem {
    abstract val title: String
    abstract val rating: Double?
    abstract val posterUrl: String?
}
