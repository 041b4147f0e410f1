package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryRefresh(private val viewModel: VodViewModel, private val id: String) {

    /**
     * Catalog loads run on the IO dispatcher, so these can be called from the main thread.
     */
    suspend fun refreshPlaylist() = withContext(Dispatchers.IO) {
        viewModel.vodCatalog.loadInfo(id)
    }

    suspend fun refreshEpg() = withContext(Dispatchers.IO) {
        viewModel.seriesCatalog.loadInfo(id)
    }

    suspend fun refreshVod() = withContext(Dispatchers.IO) {
        viewModel.seriesCatalog.loadEpisodes(id)
    }

}
