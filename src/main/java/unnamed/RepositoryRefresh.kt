/*
 * Loads catalog data for one id on the IO dispatcher, using either the view model's vod catalog or
 * a series wrapper built over its stream provider. The series wrapper parses the id as a row
 * number. It returns null, or does nothing, when the id is not numeric or no series matches.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryRefresh(private val viewModel: VodViewModel, private val id: String) {

    /**
     * Despite its name, this loads the vod catalog's info for the id.
     */
    suspend fun refreshPlaylist() = withContext(Dispatchers.IO) {
        viewModel.vodCatalog.loadInfo(id)
    }

    /**
     * This loads series info and returns null for an id that is not numeric or has no series.
     */
    suspend fun refreshEpg() = withContext(Dispatchers.IO) {
        viewModel.seriesCatalog.loadInfo(id)
    }

    suspend fun refreshVod() = withContext(Dispatchers.IO) {
        viewModel.seriesCatalog.loadEpisodes(id)
    }

}

/** The library's series, looked up by row id. */
private class SeriesCatalog(private val catalog: StreamProvider) {
    /**
     * An id that is not numeric gives null without querying the provider: "12a" yields null, while
     * "12" looks up row 12.
     */
    suspend fun loadInfo(id: String): SeriesEntity? = id.toLongOrNull()?.let { catalog.getSeries(it) }

    /** Fetches series [id]'s episodes from its playlist source and stores them. */
    suspend fun loadEpisodes(id: String) {
        val series = loadInfo(id) ?: return
        catalog.refreshEpisodes(series.toIptvItem())
    }
}

/**
 * A new wrapper is built on each access; it holds no state beyond the catalog.
 */
private val VodViewModel.seriesCatalog: SeriesCatalog get() = SeriesCatalog(catalog)
