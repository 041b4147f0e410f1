package unnamed

/** A movie as a VOD poster card and as a search result. */
class MovieItem(@JvmField val movie: MovieEntity) : VodCardItem(), UiItem {
    override val title: String get() = movie.title
    override val rating: Double? get() = movie.rating
    override val posterUrl: String? get() = movie.posterUrl
}
