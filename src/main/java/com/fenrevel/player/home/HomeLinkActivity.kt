package com.fenrevel.player.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import unnamed.Brand
import unnamed.EpisodeKeys
import com.fenrevel.player.appOf
import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.PlaybackIntents
import kotlinx.coroutines.launch

/**
 * Resolves fenrevel:// deep links: channels, episodes and movies with a "play" parameter open
 * playback, series and other movies open their details. Links to unknown or disabled playlists
 * or missing items resolve to no intent.
 */
class HomeLinkActivity : PlayerBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        // With no data or a different scheme the activity closes at once and resolves nothing.
        if (data == null || data.scheme != "fenrevel") {
            finish()
            return
        }
        // finish runs after the optional startActivity, so the activity also closes when resolve
        // returns null.
        lifecycleScope.launch {
            val routedIntent = resolve(data)
            if (routedIntent != null) {
                startActivity(routedIntent)
            }
            finish()
        }
    }

    suspend fun resolve(uri: Uri): Intent? {
        val graph = appOf(this).graph
        val segments = uri.pathSegments
        val playlistId = segments.getOrNull(0)?.toLongOrNull() ?: return null
        val playlist = graph.database.findPlaylist(playlistId)
        if (playlist == null || !playlist.enabled) {
            return null
        }
        return when (uri.host) {
            "channel" -> segments.getOrNull(1)?.let { sid ->
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("play_ref", playlistId.toString() + ":" + sid)
            }

            "movie" -> {
                val movieRef = segments.getOrNull(1)
                val movie = movieRef?.let { Brand.resolveMovie(graph, playlistId, it) }
                when {
                    movie == null -> null
                    // Any value of "play", even an empty one, selects playback; only a missing
                    // parameter opens details. A movie with no streamKey resolves to null.
                    uri.getQueryParameter("play") == null -> buildDetailsIntent(
                        movieId = movie.id
                    )
                    else -> movie.streamKey?.let { streamKey ->
                        val url = graph.streams.streamUrl(movie.playlistId, streamKey)
                        // The resume position is looked up under "playlistId:ref" first; the movie
                        // id is tried only when that lookup gives zero or less.
                        val movieKey = "${movie.playlistId}:${movie.ref}"
                        // Fall back to the position stored under the plain movie id.
                        val resume = graph.ports.loadPosition("MOVIE", movieKey).takeIf { it > 0L }
                            ?: graph.ports.loadPosition("MOVIE", movie.id.toString())
                        PlaybackIntents.buildPlaybackIntent(
                            this, url, movie.title, "MOVIE", movieKey, resume, null, null, false
                        )
                    }
                }
            }

            "series" -> segments.getOrNull(1)?.let { seriesRef ->
                Brand.resolveSeries(graph, playlistId, seriesRef)
                    ?.let { series -> buildDetailsIntent(seriesId = series.id) }
            }

            "episode" -> segments.getOrNull(1)?.let { seriesRef ->
                val series = Brand.resolveSeries(graph, playlistId, seriesRef)
                val code = segments.getOrNull(2)
                // The third segment is compared with each episode code across all seasons in
                // order, and the first match wins.
                val episode = if (series == null || code == null) null else graph.streams.seasonsOf(series)
                    .flatMap { season -> season.episodes }
                    .firstOrNull { candidate -> candidate.code == code }
                if (series == null || episode == null) {
                    null
                } else {
                    val url = graph.streams.streamUrl(series.playlistId, episode.streamKey)
                    val episodeKey = EpisodeKeys.keyOf(series, episode)
                    val resume = graph.ports.loadPosition("EPISODE", episodeKey)
                    // Series progress is saved while resolving, before the playback intent is
                    // built or started.
                    graph.ports.saveProgress("SERIES", "${series.playlistId}:${series.ref}", series.title)
                    PlaybackIntents.buildPlaybackIntent(
                        this, url, series.title, "EPISODE", episodeKey, resume, series.id, episode.code, false
                    )
                }
            }

            else -> null
        }
    }

    /**
     * Zero marks an id as absent, so an id of 0 is never written to the extras, and a call with
     * neither id gives a details intent with no extras.
     */
    fun buildDetailsIntent(movieId: Long = NO_FLAGS.toLong(), seriesId: Long = NO_FLAGS.toLong()): Intent =
        Intent(this, VodDetailsActivity::class.java).also { intent ->
            if (movieId != NO_FLAGS.toLong()) intent.putExtra("movie_id", movieId)
            if (seriesId != NO_FLAGS.toLong()) intent.putExtra("series_id", seriesId)
        }

    companion object {
        const val NO_FLAGS = 0
    }
}
