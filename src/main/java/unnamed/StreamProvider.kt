package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SuspendDatabaseCalls.performSuspending

/** The VOD catalog of the enabled playlists: movies, series, their categories and episodes. */
class StreamProvider(private val graph: AppComponent) {
    val database: FenreVelDatabase get() = graph.db

    /** The playlists, their source factory and the user-agent read that a stalker link is resolved with. */
    val repository: PlaylistRepository get() = graph.playlists
    val sourceFactory: ProfileSourceFactory get() = graph.playlists.providerFactory
    val infoSource: PlaylistInfoCoroutine get() = PlaylistInfoCoroutine(graph, 0)

    suspend fun getMovie(id: Long): MovieEntity? = performSuspending(database, true, false, DatabaseTask(id, 16.toByte())) as MovieEntity?

    /**
     * Asks the movie's playlist source for its details (Xtream's get_vod_info) and stores them; the
     * movie as stored when the playlist is gone or the request fails.
     */
    suspend fun refreshMovie(movie: MovieEntity): MovieEntity = withContext(Dispatchers.IO) {
        val playlist = graph.playlists.getById(movie.playlistId) ?: return@withContext movie
        runCatching {
            val details = graph.playlists.providerFactory.createSource(playlist, null).onModelResult(movie)
            if (details != movie) database.epgDao().updateMovies(listOf(details.copy(id = movie.id, generation = details.generation)))
            details
        }.getOrDefault(movie)
    }

    suspend fun getSeries(id: Long): SeriesEntity? = performSuspending(database, true, false, DatabaseTask(id, 17.toByte())) as SeriesEntity?

    @Suppress("UNCHECKED_CAST")
    suspend fun getEpisodes(series: SeriesEntity): List<EpisodeEntity> =
        performSuspending(database, true, false, SqlOperation(series.playlistId, series.sourceKey, 12.toByte())) as List<EpisodeEntity>

    suspend fun getSeasons(series: SeriesEntity): List<SeasonGroup> =
        getEpisodes(series).groupBy { it.season }.map { (season, episodes) -> SeasonGroup(season, episodes) }

    /** One page of movies of [category] (null: all), in [sort] order. */
    suspend fun movies(category: String?, sort: String, page: Int, limit: Int): List<MovieEntity> {
        val ids = pageIds("movies", category, sort, page, limit)
        return ids.mapNotNull { getMovie(it) }
    }

    suspend fun series(category: String?, sort: String, page: Int, limit: Int): List<SeriesEntity> {
        val ids = pageIds("series", category, sort, page, limit)
        return ids.mapNotNull { getSeries(it) }
    }

    suspend fun fetchMovies(category: String?, sort: String, page: Int, limit: Int): List<MovieEntity> = movies(category, sort, page, limit)

    suspend fun fetchEpisodes(category: String?, sort: String, page: Int, limit: Int): List<SeriesEntity> = series(category, sort, page, limit)

    suspend fun loadMovies(category: String?, sort: String, page: Int, limit: Int): List<MovieEntity> = movies(category, sort, page, limit)

    suspend fun loadSeries(category: String?, sort: String, page: Int, limit: Int): List<SeriesEntity> = series(category, sort, page, limit)

    suspend fun getMoviesCategories(): List<String> = categoryNames("movies")

    /** The categories of [kind] with their title counts; a category's id is its name. */
    suspend fun categories(kind: MediaKind): List<VodCategory> =
        database.query(
            "SELECT t.categoryName AS name, COUNT(*) AS count FROM ${if (kind == MediaKind.MOVIE) "movies" else "series"} t " +
                "JOIN playlists pl ON pl.id = t.playlistId AND pl.enabled = 1 WHERE t.categoryName IS NOT NULL " +
                "GROUP BY t.categoryName ORDER BY t.categoryName COLLATE NOCASE",
        ) { VodCategory(it.string("name"), it.string("name"), it.int("count")) }

    suspend fun getSeriesCategories(): List<String> = categoryNames("series")

    /** The stream address of [streamPath]: as it is when absolute, a portal's link for a stalker key, else against playlist [playlistId]'s server. */
    suspend fun streamUrl(playlistId: Long, streamPath: String): String {
        if (streamPath.startsWith("stalker-")) return OverlayScheduleLoader().resolveStalker(streamPath, this, playlistId) as String
        if (streamPath.contains("://")) return streamPath
        val server = database.query("SELECT url FROM playlists WHERE id = ?", playlistId) { it.string("url") }.firstOrNull()
            ?: throw IllegalStateException("No playlist $playlistId for $streamPath")
        return java.net.URI(server).resolve(streamPath).toString()
    }

    /** The address of an episode's [streamPath] against the server of series [seriesId]'s playlist. */
    suspend fun resolve(seriesId: Long, streamPath: String): String {
        val series = getSeries(seriesId) ?: throw IllegalStateException("No series $seriesId")
        return streamUrl(series.playlistId, streamPath)
    }

    suspend fun seasonsOf(series: SeriesEntity): List<SeasonGroup> = getSeasons(series)

    /** [channel]'s live stream address as its playlist source gives it, with the user agent to send. */
    suspend fun resolve(channel: ChannelKey): ResolvedStream {
        val playlist = graph.playlists.getById(channel.playlistId)
            ?: return ResolvedStream(channel.streamUrl, channel.userAgent, channel.referrer)
        val url = graph.playlists.providerFactory.createSource(playlist, null).onStringResult(channel.streamUrl, false)
        return ResolvedStream(viaUdpProxy(url), channel.userAgent ?: playlist.userAgent, channel.referrer)
    }

    /** A udp:// or rtp:// multicast address as the udpProxy setting's HTTP relay serves it (proxy/udp/group:port). */
    private suspend fun viaUdpProxy(url: String): String {
        val scheme = url.substringBefore("://", "")
        if (scheme != "udp" && scheme != "rtp") return url
        val proxy = (PlaylistInfoCoroutine(graph, 3).run() as String?)?.trimEnd('/') ?: return url
        return "${if ("://" in proxy) proxy else "http://$proxy"}/$scheme/${url.substringAfter("://").removePrefix("@")}"
    }

    /** Fetches [series]' episodes from its playlist source and stores them. */
    suspend fun refreshEpisodes(series: IptvItem) = graph.playlists.refreshEpisodes(series.playlistId, series.key)

    suspend fun loadMovie(id: Long): MovieEntity? = getMovie(id)

    suspend fun loadItem(id: Long): SeriesEntity? = getSeries(id)

    /** [item]'s details as stored now (the list row may be older). */
    suspend fun loadDetails(item: SeriesEntity): SeriesEntity? = getSeries(item.id)

    /** Checks the source an unsaved playlist record describes; no rows are written. */
    suspend fun save(record: AccountRecord): Result<Any?> = graph.playlists.save(record)

    private suspend fun pageIds(table: String, category: String?, sort: String, page: Int, limit: Int): List<Long> {
        val order = when (sort) {
            "DATE_ADDED" -> "t.addedAt DESC, t.id DESC"
            "NAME" -> "t.name COLLATE NOCASE, t.id"
            "RATING" -> "IFNULL(t.rating, 0) DESC, t.id"
            else -> "pl.position, t.id"
        }
        return database.query(
            "SELECT t.id FROM $table t JOIN playlists pl ON pl.id = t.playlistId AND pl.enabled = 1 " +
                "WHERE (? IS NULL OR t.categoryName = ?) ORDER BY $order LIMIT ? OFFSET ?",
            category, category, limit, page.toLong() * limit,
        ) { it.long("id") }
    }

    private suspend fun categoryNames(table: String): List<String> =
        database.query(
            "SELECT DISTINCT t.categoryName FROM $table t JOIN playlists pl ON pl.id = t.playlistId AND pl.enabled = 1 " +
                "WHERE t.categoryName IS NOT NULL ORDER BY t.categoryName COLLATE NOCASE",
        ) { it.string("categoryName") }
}
