package unnamed

/**
 * A playlist source (M3U, Xtream, Stalker). Only onCombinedResult and onFallbackResult must be
 * implemented. The defaults either return an empty list or pass their input back unchanged.
 */
interface ResultCallbacks {
    suspend fun onCombinedResult(channelSink: ResultTransform, movieSink: LoadSink, seriesSink: LoadSink, episodeSink: LoadScope): LoadResult

    suspend fun onFallbackResult(): Any?

    suspend fun onIndexedResult(channel: ChannelKey, limit: Int): List<Programme> = emptyList()

    suspend fun onModelResult(movie: MovieEntity): MovieEntity = movie

    suspend fun onNamedResult(seriesId: String): List<Any?> = emptyList()

    suspend fun onStringResult(url: String, forceRefresh: Boolean): String = url
}
