package unnamed

/** Library items by row id, as the history and new-episode lookups resolve them: a movie, or a series. */
class ItemResolver(private val catalog: StreamProvider) {
    suspend fun resolveTime(id: Long): MovieEntity? = catalog.getMovie(id)

    suspend fun resolveDelay(id: Long): SeriesEntity? = catalog.getSeries(id)
}
