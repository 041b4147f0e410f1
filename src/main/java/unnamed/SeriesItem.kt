package unnamed

/** A series as a VOD poster card and as a search result. */
class SeriesItem(@JvmField val series: SeriesEntity) : VodCardItem(), UiItem {
    override val title: String get() = series.title
    override val rating: Double? get() = series.rating
    override val posterUrl: String? get() = series.posterUrl
}
