/*
 * Builds three lists of home-screen cards: continue-watching entries from watch history, live
 * channels from the channel cache, and the newest movies and series. Each card carries a string
 * id, display text, artwork and a destination intent serialized with `Intent.URI_INTENT_SCHEME`.
 * The continue-watching and new lists keep only content from playlists returned by
 * `loadWatchedIds`. Failed lookups are caught with `runCatching`, so the affected entry is skipped
 * or an empty list is used instead.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.home.HomeLinkActivity

/**
 * Async assembly of [HomeItem] lists from the local library and watch history.
 */
object HomeItemsBuilder {

    // ── Continue Watching ────────────────────────────────────────────────────

    /**
     * Queries history for MOVIE/EPISODE items with at least 30 seconds
     * of progress and builds tappable [HomeItem]s for each.
     *
     * Movies are resolved via [AppUtils.resolveTimeSuspend]; episodes via
     * [Brand.resolveSeries]. Items with zero duration or that
     * are ≥ 95 % complete are excluded. Limited to 20 entries.
     */
    suspend fun buildHomeItems(
        component: AppComponent,
        context: Context
    ): List<HomeItem> {
        // Only entries whose playlist is in this enabled set become cards.
        val watchedPlaylistIds = loadWatchedIds(component)
        val results = mutableListOf<HomeItem>()
        // Holds "playlistId:seriesId" keys, so each series gets at most one card, taken from the
        // first qualifying episode in the order the history query returns entries.
        val seenSeries = HashSet<String>()
        // Item ids of all SERIES history entries; an episode is only shown
        // when its series also has such an entry.
        val seriesHistoryIds = component.history.queryHistoryByKinds(
            listOf("SERIES"), limit = 1000
        ).mapTo(HashSet()) { it.itemId }

        // Movie and episode history entries, up to 100.
        val entries = component.history.queryHistoryByKinds(
            listOf("MOVIE", "EPISODE"), limit = 100
        )
        // `return@forEach` works like `continue`. Once 20 cards exist, the remaining entries are
        // still visited but each is skipped at once.
        entries.forEach { entry ->
            if (results.size >= 20) return@forEach
            val p = entry.progressMs
            val d = entry.durationMs
            // The `d <= 0` test comes before the ratio, so a zero duration never reaches it.
            // Example: d = 3_600_000 gives a cutoff of 3_420_000, so p = 3_500_000 is dropped, and
            // p = 29_999 fails the 30-second floor.
            if (p < 30_000L || d <= 0L || p >= d * 0.95) return@forEach

            // Any kind other than MOVIE is handled as an episode id.
            when (entry.kind) {
                "MOVIE" -> {
                    // Any exception during resolution becomes null and drops only this entry.
                    val entity = runCatching {
                        AppUtils.resolveTimeSuspend(component, entry.itemId)
                    }.getOrNull()
                    // The movie must belong to an enabled playlist and have a non-empty url.
                    if (entity != null &&
                        entity.playlistId in watchedPlaylistIds &&
                        !entity.url.isNullOrEmpty()
                    ) {
                        // A blank poster counts as absent; only a real poster raises
                        // `artworkPriority` to 5.
                        val poster = entity.poster?.takeIf { it.isNotBlank() }
                        val id = "movie:${entity.playlistId}:${entity.id}"
                        results += HomeItem(
                            id = id,
                            title = entity.title,
                            subtitle = buildSubtitle(entity),
                            thumbnailUrl = poster
                                ?: entity.thumbnail?.takeIf { it.isNotBlank() },
                            destination = Brand.buildMovieIntent(context, entity, true).toUri(Intent.URI_INTENT_SCHEME),
                            // 0 = movie
                            kind = 0,
                            artworkPriority = if (poster != null) 5 else 0,
                            durationMs = entry.durationMs,
                            lastPositionMs = entry.progressMs,
                            lastWatchedAt = entry.lastWatchedAt
                        )
                    }
                }
                else -> {
                    // Episode item ids have the form "playlistId:seriesId#episodeId".
                    val itemId = entry.itemId
                    // Example: "12:abc#e5" gives colon = 2 and hash = 6. Searching for '#' only
                    // after the colon keeps a '#' in the playlist part from matching.
                    val colon = itemId.indexOf(':')
                    val hash = itemId.indexOf('#', colon + 1)
                    // `colon > 0` rejects ids with no colon or a leading colon, and a non-numeric
                    // prefix yields null. Either case skips the entry through the elvis return.
                    val playlistId = if (colon > 0 && hash >= 0) {
                        itemId.substring(0, colon).toLongOrNull()
                    } else {
                        null
                    } ?: return@forEach
                    // In the example, seriesId is "abc" and episodeId is "e5".
                    val seriesId = itemId.substring(colon + 1, hash)
                    val episodeId = itemId.substring(hash + 1)
                    if (playlistId !in watchedPlaylistIds) return@forEach
                    // The key is claimed before resolution. If this episode later fails to
                    // resolve, the series' other history entries are skipped as well.
                    if (!seenSeries.add("$playlistId:$seriesId")) return@forEach

                    val series = runCatching {
                        Brand.resolveSeries(component, playlistId, seriesId)
                    }.getOrNull() ?: return@forEach

                    // Matched either by "playlistId:seriesId" or by the series' own row id.
                    if ("${series.playlistId}:${series.sourceKey}" !in seriesHistoryIds &&
                        series.id.toString() !in seriesHistoryIds
                    ) return@forEach

                    // Episode groups are flattened. A failed load gives an empty list, so the
                    // `find` below skips the entry.
                    val episodes = runCatching { component.appContext.loadEpisodes(series) }
                        .getOrNull()
                        ?.flatMap { it.episodes }
                        ?: emptyList()
                    val episode = episodes.find { it.id == episodeId } ?: return@forEach

                    // Thumbnail falls back from series poster, to episode image, to series
                    // thumbnail, ignoring blanks each time.
                    val poster = series.poster?.takeIf { it.isNotBlank() }
                    // The id is keyed by series, not episode, so the card stays stable as the
                    // viewer advances through episodes.
                    val id = "series:${series.playlistId}:${series.sourceKey}"
                    results += HomeItem(
                        id = id,
                        title = series.title,
                        subtitle = EpisodeKeys.subtitle(series, episode),
                        thumbnailUrl = poster
                            ?: episode.imageUrl?.takeIf { it.isNotBlank() }
                            ?: series.thumbnail?.takeIf { it.isNotBlank() },
                        destination = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.Builder()
                                .scheme("fenrevel")
                                .authority("episode")
                                .appendPath(series.playlistId.toString())
                                .appendPath(series.sourceKey)
                                .appendPath(episode.id)
                                .build()
                            // `setClass` makes the intent explicit, so it always targets
                            // `HomeLinkActivity`.
                            setClass(context, HomeLinkActivity::class.java)
                        }.toUri(Intent.URI_INTENT_SCHEME),
                        // 3 = episode
                        kind = 3,
                        artworkPriority = if (poster != null) 5 else 0,
                        durationMs = entry.durationMs,
                        lastPositionMs = entry.progressMs,
                        lastWatchedAt = entry.lastWatchedAt,
                        seasonNumber = episode.season.takeIf { it > 0 },
                        episodeNumber = episode.episodeNumber.takeIf { it > 0 },
                        episodeCode = EpisodeKeys.episodeCode(series.title, episode).takeIf { it.isNotEmpty() }
                    )
                }
            }
        }
        // At most 20 cards, in history-query order.
        return results
    }

    // ── Watched playlist IDs ─────────────────────────────────────────────────

    suspend fun loadWatchedIds(component: AppComponent): Set<Long> =
        component.playlists.loadPlaylists().filter { it.enabled }.mapTo(HashSet()) { it.id }

    // ── Channel items ────────────────────────────────────────────────────────

    /**
     * Maps up to 20 channels from the local channel cache to [HomeItem]s.
     */
    suspend fun buildChannelItems(component: AppComponent, context: FenreVelApp): List<HomeItem> {
        // Resource URI for the app logo, used when a channel has no usable icon.
        val fallbackPoster = "android.resource://${context.packageName}/${R.drawable.ic_logo}"
        // Any failure reading the cache yields an empty list rather than an exception.
        val channels = runCatching {
            val dao = component.database.channelDao()
            val now = System.currentTimeMillis()
            dao.getAllOnce(now)
        }.getOrElse { emptyList() }
        // A null `hidden` counts as visible.
        val filtered = channels.filter { it.hidden != true && !it.isBlocked }
        // Takes the first 20 visible channels in the order the DAO returns them.
        return filtered.take(20).map { channel ->
            val playlistId = channel.channel.playlistId
            val streamId = channel.channel.streamId
            val id = "channel:${playlistId}:${streamId}"
            val destination = Uri.Builder()
                .scheme("fenrevel")
                .authority("channel")
                .appendPath(playlistId.toString())
                .appendPath(streamId)
                .build()
            // `customName` overrides the stream name. A blank category falls back to the localized
            // live-TV label. No duration or position is set.
            HomeItem(
                id = id,
                title = channel.customName ?: channel.channel.name,
                subtitle = channel.channel.categoryName?.takeIf { it.isNotBlank() }
                    ?: context.getString(R.string.home_live_tv),
                thumbnailUrl = channel.channel.iconUrl?.takeIf { it.isNotBlank() }
                    ?: fallbackPoster,
                destination = Intent(
                    Intent.ACTION_VIEW,
                    destination
                ).setClass(context, HomeLinkActivity::class.java).toUri(Intent.URI_INTENT_SCHEME),
                // 6 = channel
                kind = 6,
                artworkPriority = 0
            )
        }
    }

    // ── New ──────────────────────────────────────────────────────────────────

    /**
     * Builds the "new" shelf: up to 20 movies and series from enabled
     * playlists, sorted newest-first, with entries that have a poster
     * ranked ahead of entries without one.
     */
    suspend fun buildNewItems(
        component: AppComponent,
        context: FenreVelApp
    ): List<HomeItem> {
        val watchedIds = loadWatchedIds(component)
        // Failures give empty lists. Filtering to enabled playlists happens after loading, so
        // fewer items than loaded may remain.
        val movies = runCatching { component.appContext.loadMovies(null, "DATE_ADDED", 0, 60) }
            .getOrElse { emptyList() }.filter { it.playlistId in watchedIds }
        val series = runCatching { component.appContext.loadSeries(null, "DATE_ADDED", 0, 60) }
            .getOrElse { emptyList() }.filter { it.playlistId in watchedIds }
        // Each triple is (timestamp, movie or null, series or null). Movies sort by `addedAt`,
        // series by `lastUpdated`, and a missing date counts as 0, placing it last.
        return movies.map { movie ->
            Triple(movie.addedAt ?: 0L, movie, null)
        }.plus(series.map { show ->
            Triple(show.lastUpdated ?: 0L, null, show)
        }).sortedByDescending { it.first }.let { ranked ->
            ranked.partition {
                // `partition` keeps date order inside each half. Example: movie A (t=300, no
                // poster), series B (t=200, poster) and movie C (t=100, poster) end up ordered B,
                // C, A.
                val artwork = it.second?.poster ?: it.third?.poster
                !artwork.isNullOrBlank()
            }.let { (withArtwork, withoutArtwork) -> withArtwork + withoutArtwork }
        }.take(20).map { (_, movie, seriesEntry) ->
            if (movie != null) {
                // New-shelf cards carry no playback progress, and their ids are prefixed "new:" to
                // keep them apart from continue-watching ids.
                HomeItem(
                    id = "new:movie:${movie.playlistId}:${movie.id}",
                    title = movie.title,
                    subtitle = buildSubtitle(movie),
                    thumbnailUrl = movie.poster?.takeIf { it.isNotBlank() },
                    destination = Brand.buildMovieIntent(context, movie, false).toUri(Intent.URI_INTENT_SCHEME),
                    // 0 = movie
                    kind = 0
                )
            } else {
                // Every triple holds exactly one of movie or series, so when the movie is null the
                // series is present.
                val show = seriesEntry!!
                // Subtitle example: "2021 · Drama". It is null when both release date and genre
                // are missing.
                HomeItem(
                    id = "new:series:${show.playlistId}:${show.id}",
                    title = show.title,
                    subtitle = listOfNotNull(
                        show.releaseDate?.toString(),
                        show.genre?.takeIf { it.isNotBlank() }
                    ).joinToString(" · ").ifEmpty { null },
                    thumbnailUrl = show.poster?.takeIf { it.isNotBlank() },
                    destination = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.Builder()
                            .scheme("fenrevel")
                            .authority("series")
                            .appendPath(show.playlistId.toString())
                            .appendPath(show.sourceKey)
                            .build()
                        setClass(context, HomeLinkActivity::class.java)
                    }.toUri(Intent.URI_INTENT_SCHEME),
                    // 1 = series
                    kind = 1
                )
            }
        }
    }

    /**
     * Example: year 2019 with duration "120" gives "2019 · 120". A blank duration is ignored, and
     * with neither part present the result is null rather than an empty string.
     */
    private fun buildSubtitle(movie: MovieEntity): String? {
        val year = movie.releaseYear?.toString()
        val duration = movie.durationMins?.takeIf { it.isNotBlank() }
        return listOfNotNull(year, duration).joinToString(" · ").ifEmpty { null }
    }
}

/**
 * Every channel of the enabled playlists in the default order, hidden and blocked ones included
 * (the caller drops them); the flags are the default profile's, as the launcher shows one list.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
private suspend fun ChannelDao.getAllOnce(now: Long): List<ChannelRow> =
    queryChannels(1L, 0L, null, "DEFAULT", -1, true, emptyList<String>()) as List<ChannelRow>
