package unnamed

/**
 * Finds a library movie or series by the content id stored in history and favorites:
 * "playlistId:sourceKey". Anything else resolves to nothing.
 */
object VodLookup {
    suspend fun movie(graph: AppComponent, contentId: String): MovieEntity? {
        val (playlistId, key) = split(contentId) ?: return null
        return Brand.resolveMovie(graph, playlistId, key)
    }

    suspend fun series(graph: AppComponent, contentId: String): SeriesEntity? {
        val (playlistId, key) = split(contentId) ?: return null
        return Brand.resolveSeries(graph, playlistId, key)
    }

    private fun split(contentId: String): Pair<Long, String>? {
        val playlistId = contentId.substringBefore(':', "").toLongOrNull() ?: return null
        return playlistId to contentId.substringAfter(':')
    }
}
