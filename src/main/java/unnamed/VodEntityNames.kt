package unnamed

// The catalog rows under the names the home-screen and browse code read.
val MovieEntity.ref: String get() = sourceKey
val MovieEntity.poster: String? get() = posterUrl
val MovieEntity.backdrop: String? get() = backdropUrl
val SeriesEntity.ref: String get() = sourceKey
val SeriesEntity.poster: String? get() = posterUrl
val SeriesEntity.thumbnail: String? get() = backdropUrl

typealias CardItem = VodCardItem
typealias SeriesCardItem = EpisodeCardItem
typealias ActionOption = MenuItem2
typealias AdFormat = AdPlacement
