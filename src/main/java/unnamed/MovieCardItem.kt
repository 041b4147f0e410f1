/*
 * Shows a stored movie as a card, reading title, rating and poster from the entity on each access.
 */
package unnamed

/** [progress] is the watched fraction, 0 to 1. */
data class MovieCardItem(@JvmField val movie: MovieEntity, @JvmField val progress: Float = 0f) : VodCardItem() {
    override val title: String get() = movie.name
    override val rating: Double? get() = movie.rating
    override val posterUrl: String? get() = movie.posterUrl
}
