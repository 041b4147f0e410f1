package unnamed

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SearchResultsLoader(
    private val resources: ChannelEntry3,
    private val refresh: Boolean,
    private val query: String,
) {
    suspend fun CoroutineScope.load() {
        val lifecycle = resources.resultsAdapter
        val vm = resources.findViewModel()
        val options = vm.components.queue.awaitFirst()
        // The query is saved to history only on a refresh and only when history is enabled; it
        // happens before any search starts.
        if (refresh && options.searchHistoryEnabled) {
            vm.portBinder.saveSearch(query)
        }

        // All four searches start at once and are awaited afterwards, so the slowest search sets
        // the total wait.
        val channelsDeferred = async {
            vm.components.registry.searchLiveStreams(query)
        }
        val programmesDeferred = async {
            vm.epgRefreshState.searchProgrammes(query, options)
        }
        val moviesDeferred = async {
            vm.components.registry.searchVodMovies(query)
        }
        val seriesDeferred = async {
            vm.components.registry.searchSeries(query)
        }

        var channels = channelsDeferred.await()
        if (options.searchFavoritesFirst) {
            // sortedBy is stable, and false sorts before true, so favorites come first and each
            // group keeps its original order.
            channels = channels.sortedBy { it.favorite.not() }
        }

        val result = buildList {
            addSection(R.string.search_channels, channels.map(::ChannelResult))

            // Programmes with no channel are dropped before their section is built.
            val programmes = programmesDeferred.await().filter { it.channel != null }
            addSection(R.string.search_programmes, programmes.map(::ProgrammeItem))

            val movies = moviesDeferred.await()
            addSection(R.string.search_movies, movies.map(::MovieItem))

            val series = seriesDeferred.await()
            addSection(R.string.search_series, series.map(::SeriesItem))
        }

        // Results of a query that is no longer the current one are dropped
        if (query != resources.currentQuery) return
        val items = lifecycle.items
        val size = items.size
        // The old rows are removed and announced before new ones are added, so the adapter's count
        // never covers stale rows.
        if (size != 0) {
            items.clear()
            lifecycle.observable.notifyItemRangeRemoved(0, size)
        }
        // This is reached only when all four sections were empty.
        if (result.isEmpty()) {
            val entry = ListRow(
                HeaderItem(resources.getFormattedString(R.string.search_nothing, query)),
                ArrayObjectAdapter(ResultBinder(null)),
            )
            val position = lifecycle.items.size
            lifecycle.items.add(position, entry)
            lifecycle.observable.notifyItemRangeInserted(position, 1)
        } else {
            lifecycle.addAll(result)
        }
    }

    private fun MutableList<ListRow>.addSection(
        titleRes: Int,
        rows: List<Any>,
    ) {
        // Empty sections add no header, so a category with no matches leaves no trace.
        if (rows.isEmpty()) return
        // The header reads e.g. "Channels  ·  3" for three rows.
        add(ListRow(HeaderItem("${resources.getString(titleRes)}  ·  ${rows.size}"), ArrayObjectAdapter(ResultBinder(null)).apply { addAll(0, rows) }))
    }
}
