/*
 * Runs a search over channels, programmes, movies and series and fills a Leanback row adapter with
 * the results. The settings are read first and can save the query to history. The four searches
 * are then started concurrently. Each non-empty result list becomes a titled row that shows its
 * count. Rows for a stale query are thrown away, and when all four lists are empty a single row
 * with a "nothing" header is shown instead.
 */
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
    /**
     * Needs a CoroutineScope because the searches run as async children of it. The adapter is
     * changed only after every search has finished.
     */
    suspend fun CoroutineScope.load() {
        val lifecycle = resources.resultsAdapter
        val vm = resources.findViewModel()
        val options = vm.components.queue.awaitFirst()
        // The query is saved only when refresh is true and the search history setting is on.
        if (refresh && options.searchHistoryEnabled) {
            vm.portBinder.saveSearch(query)
        }

        // All four searches start before any await, so they overlap. Their results are then
        // awaited in section order.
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
            // Sorting by favorite.not() puts favourites first, because false sorts before true.
            // sortedBy is stable, so each group keeps its search order.
            channels = channels.sortedBy { it.favorite.not() }
        }

        val result = buildList {
            addSection(R.string.search_channels, channels.map(::ChannelResult))

            // Programmes whose channel could not be found, or is hidden, are left out.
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
        // The old rows are removed and observers are told of the full range before anything is
        // added, so the observed counts stay in step.
        if (size != 0) {
            items.clear()
            lifecycle.observable.notifyItemRangeRemoved(0, size)
        }
        // After the clear, the "nothing" row goes in at position 0, with an empty adapter.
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
        // An empty section adds no row. For three movies the header reads "<title>  ·  3".
        if (rows.isEmpty()) return
        add(ListRow(HeaderItem("${resources.getString(titleRes)}  ·  ${rows.size}"), ArrayObjectAdapter(ResultBinder(null)).apply { addAll(0, rows) }))
    }
}

/** The settings, from the settings store's queue. */
private suspend fun Any?.awaitFirst(): AppSettings = Flows.awaitFirst(this)

private val AppSettings.searchHistoryEnabled: Boolean get() = searchHistory

/** A found programme's channel. */
private val ProgrammeRow.channel: ChannelItemRow? get() = channelRow

/**
 * Caps the rows the live-stream query returns. Lookup failures and hidden channels can leave fewer
 * than 60.
 */
private const val SEARCH_LIMIT = 60

/** The searches over the library of the app's data graph (there is one per process). */
private class SearchRegistry(private val graph: AppComponent) {
    private val db get() = graph.db

    /** Visible channels of enabled playlists whose name matches [query]. */
    suspend fun searchLiveStreams(query: String): List<ChannelItemRow> {
        // When normalize returns null, an empty list comes back and no query is run.
        val match = DataUtils.normalize(query) ?: return emptyList()
        val refs = db.query(
            "SELECT c.playlistId, c.sourceKey FROM channels c " +
                "JOIN channels_fts ON channels_fts.rowid = c.id " +
                "JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1 " +
                "WHERE channels_fts MATCH ? ORDER BY pl.position, c.positionInSource LIMIT ?",
            match, SEARCH_LIMIT,
        ) { "${it.long("playlistId")}:${it.string("sourceKey")}" }
        // Each ref has the form "playlistId:sourceKey", for example "4:abc". Refs whose lookup
        // returns null, and hidden channels, are dropped.
        return refs.mapNotNull { graph.epgRepository.lookupChannel(it) }.filter { !it.hidden }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun searchVodMovies(query: String): List<MovieEntity> {
        val match = DataUtils.normalize(query) ?: return emptyList()
        return CoroutineBridge.performSuspending(db.epgDao().db, true, false) { WorkSpecQueryTask(match, 11).invoke(it) } as List<MovieEntity>
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun searchSeries(query: String): List<SeriesEntity> {
        val match = DataUtils.normalize(query) ?: return emptyList()
        return CoroutineBridge.performSuspending(db.epgDao().db, true, false) { WorkSpecQueryTask(match, 12).invoke(it) } as List<SeriesEntity>
    }
}

/**
 * Every access builds a new SearchRegistry. It throws IllegalStateException while
 * AppComponent.instance is null.
 */
private val AppComponents.registry: SearchRegistry
    get() = SearchRegistry(AppComponent.instance ?: throw IllegalStateException("DataGraph.init was not called"))

/**
 * Programmes of the active guide data whose title or description matches [query], each with the
 * channel that shows it; with searchIncludePast off only programmes not yet over are found.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun EpgRepository2.searchProgrammes(query: String, options: AppSettings): List<ProgrammeRow> {
    val match = DataUtils.normalize(query) ?: return emptyList()
    // A since value of 0 keeps past programmes. Otherwise only programmes relative to the current
    // time are matched.
    val since = if (options.searchIncludePast) 0L else System.currentTimeMillis()
    val found = CoroutineBridge.performSuspending(database, true, false) {
        SqlOperation(match, since, 5.toByte()).invoke(it)
    } as List<ProgrammeEntity>
    // For each programme, a separate query takes the first channel of an enabled playlist, ordered
    // by playlist position and then source position. A channel matches when its epgOverride, or
    // its tvgId if there is no override, equals the programme's epgId.
    return found.map { p ->
        val ref = database.query(
            "SELECT c.playlistId, c.sourceKey FROM channels c " +
                "JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1 " +
                "LEFT JOIN channel_prefs cp ON cp.playlistId = c.playlistId AND cp.sourceKey = c.sourceKey " +
                "WHERE IFNULL(cp.epgOverride, c.tvgId) = ? ORDER BY pl.position, c.positionInSource LIMIT 1",
            p.epgId,
        ) { "${it.long("playlistId")}:${it.string("sourceKey")}" }.firstOrNull()
        // The channel is null when no channel matched, the lookup failed or the channel is hidden.
        val channel = ref?.let { lookupChannel(it) }?.takeIf { !it.hidden }
        ProgrammeRow(channel, Programme(p.id, p.epgId, p.startMs, p.endMs, p.title, p.description, p.category, p.episode, p.iconUrl, p.rating))
    }
}
