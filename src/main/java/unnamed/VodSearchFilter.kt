package unnamed

// The VOD search of FilterMatchesCoroutine: rows whose category the active profile hides are
// dropped, the rest become the search screen's cards.
typealias AppContext = StreamProvider

/** Whether the active profile hides the category [key]. */
suspend fun StreamProvider.matches(key: String?): Boolean = isCategoryHidden(key)

/** A found movie's or series' category. */
val Any.filterKey: String?
    get() = when (this) {
        is MovieEntity -> categoryName
        is SeriesEntity -> categoryName
        else -> null
    }

fun CoroutineBridge.toEpgItem(movie: Any): MovieItem = MovieItem(movie as MovieEntity)

fun CoroutineBridge.toSeriesItem(series: Any): SeriesItem = SeriesItem(series as SeriesEntity)
