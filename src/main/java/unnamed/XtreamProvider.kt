/*
 * Talks to an Xtream-style player_api.php endpoint and turns its JSON into account, channel,
 * movie, series, season and programme models. Every request URL comes from getUrl, which adds the
 * credentials and an optional action to the base URL. Responses are then read either whole through
 * call or element by element through streamItems. onCombinedResult checks the account first, then
 * streams live, VOD and series lists into their sinks in batches of 500. The only mutable state is
 * timezone, which onFallbackResult sets and onCombinedResult fills before mapping any item.
 */
package unnamed

import unnamed.xtream.Programme
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeToSequence
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import okhttp3.HttpUrl

/**
 * One instance serves one provider account; the constructor values are read on every request and
 * never change.
 */
class XtreamProvider(
    val httpClient: HttpClient,
    baseUrl: String,
    val credentials: XtreamCredentials,
    val defaultTime: Long,
    val userAgent: String,
    val sessionId: String
) : ResultCallbacks {

    /**
     * Stays null until onFallbackResult runs, then holds server_info.timezone, or null if the
     * server omits it.
     */
    var timezone: String? = null

    /**
     * Parsed once; each request starts from a fresh newBuilder(), so the path segments and query
     * parameters added per request never pile up on this value.
     */
    val baseUrl = UrlParser.parse(baseUrl)

    /**
     * Enriches one movie from get_vod_info. A failed request, or a response with no "info" object,
     * returns the movie unchanged, and each field falls back to the value the movie already had.
     */
    override suspend fun onModelResult(movie: MovieEntity): MovieEntity {
        val info = runCatching {
            ParseUtils.asMap(call(getUrl("get_vod_info", "vod_id" to movie.streamId)))
        }.getOrNull()
        val infoMap = info?.let { ParseUtils.asMap(it["info"]) } ?: return movie
        val plot = ParseUtils.string(infoMap, "plot")
            ?: ParseUtils.string(infoMap, "description")
            ?: movie.plot
        val cast = ParseUtils.string(infoMap, "cast")
            ?: ParseUtils.string(infoMap, "actors")
            ?: movie.cast
        val director = ParseUtils.string(infoMap, "director") ?: movie.director
        val genre = ParseUtils.string(infoMap, "genre") ?: movie.genre
        // Only the leading year is kept, so "2019-05-03" gives 2019; a value whose first four
        // characters are not digits falls back to the stored year.
        val year = ParseUtils.string(infoMap, "releasedate")?.take(4)?.toIntOrNull() ?: movie.year
        // Durations under 300 seconds count as missing in both the response and the stored value,
        // so a stored 120 becomes null rather than being kept.
        val duration = durationSecs(infoMap, 300)
            ?: movie.durationSecs?.takeIf { it >= 300 }
        var trailer = ParseUtils.string(infoMap, "youtube_trailer")
        // A bare video id such as "abc123" becomes a full watch URL, while a value already
        // starting with http is kept as sent.
        if (trailer != null && !trailer.startsWith("http")) {
            trailer = "https://www.youtube.com/watch?v=$trailer"
        }
        trailer = trailer ?: movie.youtubeTrailer
        // Only the first backdrop entry is used. toString() on a JSON string keeps its quotes,
        // which trim('"') removes; a missing or non-array backdrop keeps the poster URL.
        val backdrop = infoMap["backdrop_path"] as? JsonArray
        var artwork = movie.posterUrl
        val first = backdrop?.firstOrNull()
        first?.toString()?.let { artwork = it.trim('"') }
        return movie.copy(
            posterUrl = artwork,
            plot = plot,
            cast = cast,
            director = director,
            genre = genre,
            year = year,
            durationSecs = duration,
            youtubeTrailer = trailer
        )
    }

    override suspend fun onCombinedResult(
        liveSink: ResultTransform,
        movieSink: LoadSink,
        seriesSink: LoadSink,
        scope: LoadScope
    ): LoadResult {
        // This runs outside any runCatching, so an auth, expiry or parse error aborts the whole
        // load before any sink is written.
        val account = onFallbackResult()
        val failures = ArrayList<String>()
        val startedAt = System.currentTimeMillis()
        // getCategories swallows its own errors, so a failed category request only leaves the
        // mapper an empty map.
        val liveCategories = getCategories("get_live_categories")
        var liveCount = 0
        // Each section has its own runCatching, so one failing section only adds a message to
        // failures. Batches saved before the failure stay saved and counted.
        kotlin.runCatching {
            val liveChannels = ArrayList<ChannelInfo>(500)
            var position = 0
            streamItems(getUrl("get_live_streams")) { item ->
                val channel = XtreamMapper.channel(this, item, liveCategories, position++, startedAt)
                if (channel != null) {
                    liveChannels.add(channel)
                    // A copy is saved because the buffer is cleared right after. With 1,201
                    // accepted channels the sink gets 500, 500, then 201 from the tail flush
                    // below.
                    if (liveChannels.size >= 500) {
                        liveSink.saveAll(liveChannels.toList())
                        liveCount += liveChannels.size
                        liveChannels.clear()
                    }
                }
            }
            if (liveChannels.isNotEmpty()) {
                liveSink.saveAll(liveChannels.toList())
                liveCount += liveChannels.size
            }
        }.onFailure { failures.add("Live channels: ${it.message}") }

        var movieCount = 0
        kotlin.runCatching {
            val movieCategories = getCategories("get_vod_categories")
            val movies = ArrayList<MovieEntity>(500)
            streamItems(getUrl("get_vod_streams")) { item ->
                val movie = XtreamMapper.movie(this, item, movieCategories)
                if (movie != null) {
                    movies.add(movie)
                    if (movies.size >= 500) {
                        movieSink.saveAll(movies.toList())
                        movieCount += movies.size
                        movies.clear()
                    }
                }
            }
            if (movies.isNotEmpty()) {
                movieSink.saveAll(movies.toList())
                movieCount += movies.size
            }
        }.onFailure { failures.add("Movies: ${it.message}") }

        var seriesCount = 0
        kotlin.runCatching {
            val seriesCategories = getCategories("get_series_categories")
            val series = ArrayList<SeriesEntity>(500)
            streamItems(getUrl("get_series")) { item ->
                val entry = XtreamMapper.series(this, item, seriesCategories)
                if (entry != null) {
                    series.add(entry)
                    if (series.size >= 500) {
                        seriesSink.saveAll(series.toList())
                        seriesCount += series.size
                        series.clear()
                    }
                }
            }
            if (series.isNotEmpty()) {
                seriesSink.saveAll(series.toList())
                seriesCount += series.size
            }
        }.onFailure { failures.add("Series: ${it.message}") }

        // The guide URL is built from the same credentials and is returned even when some sections
        // failed.
        val guideBuilder = baseUrl.newBuilder()
        guideBuilder.addPathSegment("xmltv.php")
        guideBuilder.addQueryParameter("username", credentials.username)
        guideBuilder.addQueryParameter("password", credentials.password)
        val guideUrl = guideBuilder.build().toString()
        return LoadResult(
            liveCount,
            movieCount,
            seriesCount,
            epgUrls = listOf(guideUrl),
            failures = failures,
            account = account
        )
    }

    /**
     * Reads a short EPG for one channel. A failed request or a non-object response yields an empty
     * list instead of an error.
     */
    override suspend fun onIndexedResult(channel: ChannelInfo, limit: Int): List<Programme> {
        val streamId = channel.id
        val root = runCatching {
            ParseUtils.asMap(
                call(getUrl("get_short_epg", "stream_id" to streamId, "limit" to limit.toString()))
            )
        }.getOrNull() ?: return emptyList()
        val listings = ParseUtils.list(root["epg_listings"])
        val out = ArrayList<Programme>()
        for (item in listings) {
            // Entries missing either timestamp are skipped. The seconds are scaled to
            // milliseconds, so 1700000000 becomes 1700000000000.
            val startTs = ParseUtils.long(item, "start_timestamp") ?: continue
            val stopTs = ParseUtils.long(item, "stop_timestamp") ?: continue
            out.add(
                Programme(
                    start = startTs * 1000,
                    stop = stopTs * 1000,
                    channelId = channel.epgChannelId ?: "xtream:$streamId",
                    title = UrlParser.decode(ParseUtils.string(item, "title")) ?: "—",
                    description = UrlParser.decode(ParseUtils.string(item, "description"))
                )
            )
        }
        return out
    }

    override suspend fun onFallbackResult(): AccountInfo {
        // With no action, player_api.php answers with the account and server info that are checked
        // here.
        val url = getUrl(null)
        val root = call(url)
        val info = ParseUtils.asMap(root) ?: throw ParseError("Unexpected response from player_api.php", null)
        val user = ParseUtils.asMap(info["user_info"]) ?: throw IoError("Not an Xtream Codes compatible server", null)
        val authFlag = user["auth"]
        // The quotes are trimmed so that both the number 0 and the string "0" are treated as a
        // failed login.
        if (authFlag?.toString()?.trim('"') == "0") {
            throw AuthError("Wrong username or password", null)
        }
        val status = ParseUtils.string(user, "status")
        val expiry = ParseUtils.long(user, "exp_date")
        // A missing status passes. Expired gets its own error, and any other non-Active status is
        // an auth error.
        if (status != null && !status.equals("Active", ignoreCase = true)) {
            if (status.equals("Expired", ignoreCase = true)) {
                throw ExpiredError("Provider account has expired", null)
            }
            throw AuthError("Account status: $status", null)
        }
        val server = ParseUtils.asMap(info["server_info"])
        timezone = server?.let { ParseUtils.string(it, "timezone") }
        val max = ParseUtils.int(user, "max_connections")
        val active = ParseUtils.int(user, "active_cons")
        return AccountInfo(expiry, max, active, status, timezone)
    }

    override suspend fun onNamedResult(seriesId: String): List<Season> {
        val url = getUrl("get_series_info", "series_id" to seriesId)
        val root = call(url)
        val info = ParseUtils.asMap(root) ?: return emptyList()
        val seasonList = ParseUtils.list(info["seasons"])
        // Season titles keyed by season_number, with a missing number stored under 0; a later
        // duplicate number overwrites an earlier one.
        val seasonNames = LinkedHashMap<Int, String>()
        for (season in seasonList) {
            val number = ParseUtils.int(season, "season_number") ?: 0
            val title = ParseUtils.string(season, "name")
                ?: "Season ${ParseUtils.int(season, "season_number")}"
            seasonNames[number] = title
        }

        // Providers send episodes either keyed by season, as nested arrays or as one flat array
        val grouped: List<Pair<Int?, List<JsonObject>>> = when (val episodes = info["episodes"]) {
            is JsonObject -> episodes.entries.map { (key, value) -> key.toIntOrNull() to ParseUtils.list(value) }
            is JsonArray -> if (episodes.any { it is JsonArray }) {
                // For nested arrays the array position is the season number, counted from 1. For a
                // flat array, episodes are grouped by their own "season" field, which may give a
                // null key.
                episodes.mapIndexed { index, value -> (index + 1) to ParseUtils.list(value) }
            } else {
                ParseUtils.list(episodes)
                    .groupBy { ParseUtils.int(it, "season") }
                    .map { (key, value) -> key to value }
            }
            else -> emptyList()
        }

        // The first episode's "season" wins over the grouping key. A group with neither, such as
        // object key "extra" with unnumbered episodes, is dropped.
        val seasons = grouped.mapNotNull { (number, items) ->
            val seasonNumber = items.firstOrNull()?.let { ParseUtils.int(it, "season") }
                ?: number
                ?: return@mapNotNull null
            val episodes = items.mapNotNull { item ->
                val id = ParseUtils.string(item, "id") ?: return@mapNotNull null
                val episodeInfo = ParseUtils.asMap(item["info"])
                val season = ParseUtils.int(item, "season") ?: seasonNumber
                val episodeNumber = ParseUtils.int(item, "episode_num") ?: 0
                val title = ParseUtils.string(item, "title")
                    ?: "Episode ${ParseUtils.int(item, "episode_num")}"
                val extension = ParseUtils.string(item, "container_extension") ?: "mp4"
                // The credentials go into the stream path, and the container defaults to mp4 when
                // the provider omits it.
                val streamUrl =
                    "${baseUrl}series/${credentials.username}/${credentials.password}/$id.$extension"
                Episode(
                    id,
                    seriesId,
                    season,
                    episodeNumber,
                    title,
                    streamUrl,
                    episodeInfo?.let { ParseUtils.string(it, "plot") },
                    episodeInfo?.let { durationSecs(it, 60) },
                    episodeInfo?.let { ParseUtils.string(it, "movie_image") }
                )
            }.sortedBy { it.episodeNumber }
            // Uses the title from the seasons list when one matches this number, else "Season N".
            val name = seasonNames[seasonNumber] ?: "Season $seasonNumber"
            Season(seasonNumber, name, episodes)
        }
        return seasons.sortedBy { it.number }
    }

    /**
     * Builds a category id to name map. Any failure gives an empty map, a missing name falls back
     * to the id, and with duplicate ids the last one wins in toMap.
     */
    suspend fun getCategories(action: String): Map<String, String> {
        return runCatching {
            val out = ArrayList<Pair<String, String>>()
            val root = call(getUrl(action))
            for (item in ParseUtils.list(root)) {
                val id = ParseUtils.string(item, "category_id") ?: continue
                val name = ParseUtils.string(item, "category_name") ?: id
                out.add(id to name)
            }
            out.toMap()
        }.getOrElse { emptyMap() }
    }

    /**
     * Extra params are appended after action in the order given; HttpUrl.Builder encodes their
     * values.
     */
    fun getUrl(action: String?, vararg params: Pair<String, String>): HttpUrl {
        val builder = baseUrl.newBuilder()
        builder.addPathSegment("player_api.php")
        builder.addQueryParameter("username", credentials.username)
        builder.addQueryParameter("password", credentials.password)
        if (action != null) builder.addQueryParameter("action", action)
        for (p in params) builder.addQueryParameter(p.first, p.second)
        return builder.build()
    }

    /**
     * Reads the whole body into memory. A blank body becomes an empty array rather than an error,
     * and any decode failure becomes a ParseError without the original cause.
     */
    suspend fun call(url: HttpUrl): JsonElement {
        httpClient.execute(url.toString(), userAgent, emptyMap()).use { response ->
            val body = response.body!!.string()
            if (body.isBlank()) {
                return JsonArray(emptyList())
            }
            return try {
                ParseUtils.json.decodeFromString(JsonElement.serializer(), body)
            } catch (e: Exception) {
                throw ParseError("Provider returned invalid data", null)
            }
        }
    }

    /**
     * Decodes the body lazily with decodeToSequence, so onItem runs as each element is parsed and
     * a large list is never held whole. Errors raised while iterating surface as
     * SerializationException or IllegalArgumentException and are rethrown as ParseError.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Throws(ParseError::class)
    suspend fun streamItems(url: HttpUrl, onItem: suspend (JsonObject) -> Unit) {
        httpClient.execute(url.toString(), userAgent, emptyMap()).use { response ->
            val elements = try {
                ParseUtils.json.decodeToSequence(response.body!!.byteStream(), JsonElement.serializer())
            } catch (e: Exception) {
                throw ParseError("Provider returned invalid data", null)
            }
            try {
                for (element in elements) {
                    val item = element as? JsonObject ?: continue
                    // An object with none of stream_id, series_id or name is read as a wrapper.
                    // Each of its object values becomes an item and other values are ignored; only
                    // one level is unwrapped.
                    if (!item.containsKey("stream_id") && !item.containsKey("series_id") &&
                        !item.containsKey("name")
                    ) {
                        // Some providers wrap the items in one object keyed by id
                        for (value in item.values) {
                            val nested = value as? JsonObject ?: continue
                            onItem(nested)
                        }
                        continue
                    }
                    onItem(item)
                }
            } catch (e: SerializationException) {
                throw ParseError("Provider returned invalid data", null)
            } catch (e: IllegalArgumentException) {
                throw ParseError("Provider returned invalid data", null)
            }
        }
    }

    /**
     * Tries three sources in order and accepts each only if it reaches minSecs. With duration_secs
     * 0 and duration "01:30:00" the result is 5400; with only episode_run_time 45 it is 2700.
     */
    fun durationSecs(info: JsonObject, minSecs: Int): Int? {
        val secs = ParseUtils.int(info, "duration_secs")
        if (secs != null && secs >= minSecs) return secs
        val hms = ParseUtils.string(info, "duration")
        if (hms != null) {
            // Non-numeric parts are dropped, so "1:xx:00" leaves two parts and fails the
            // three-part check, just like "90:00".
            val p = hms.split(':').mapNotNull { it.trim().toIntOrNull() }
            if (p.size == 3) {
                val total = p[0] * 3600 + p[1] * 60 + p[2]
                if (total >= minSecs) return total
            }
        }
        val fromKey = ParseUtils.int(info, "episode_run_time")
        if (fromKey != null) {
            val total = fromKey * 60
            if (total >= minSecs) return total
        }
        return null
    }
}
