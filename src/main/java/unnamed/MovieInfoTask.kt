package unnamed

import kotlinx.coroutines.CoroutineScope

/** Fetches [movie]'s full details (plot, cast, trailer...) through the catalog; run off the main thread. */
class MovieInfoTask(
    private val movie: MovieEntity,
    private val catalog: StreamProvider,
    completion: Any?,
    kind: Int,
) : suspend (CoroutineScope) -> MovieEntity {
    override suspend fun invoke(scope: CoroutineScope): MovieEntity = catalog.refreshMovie(movie)
}
