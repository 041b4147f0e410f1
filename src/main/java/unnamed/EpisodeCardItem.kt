package unnamed

/** A series card; opening it shows the series with its episodes. */
data class EpisodeCardItem(@JvmField val series: SeriesEntity) : VodCardItem() {
    override val title: String get() = series.name
    override val rating: Double? get() = series.rating
    override val posterUrl: String? get() = series.posterUrl
}
