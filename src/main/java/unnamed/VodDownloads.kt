package unnamed

import android.content.Context

/** Downloads of whole library items. */
object VodDownloads {
    /**
     * Queues every episode of the series [key] ("playlistId:sourceKey"), season by season, as the
     * season menu queues one season; the enqueue result of each episode, none when the series is unknown.
     */
    suspend fun start(context: Context, key: String): List<DownloadStatus> {
        val graph = AppUtils.graph(context)
        val series = VodLookup.series(graph, key) ?: return emptyList()
        val downloads = graph.downloads()
        return graph.catalog.getSeasons(series).flatMap { season ->
            season.episodes.map { episode ->
                downloads.enqueue(series, episode, downloadTitle(series, episode), downloadFileName(series, episode))
            }
        }
    }
}
