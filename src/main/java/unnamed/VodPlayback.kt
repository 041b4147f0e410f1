package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** What the player opens: the stream, its title, the history kind and key, and the start position. */
data class PlaybackSource(val url: String, val title: String, val kind: String, val key: String, val positionMs: Long)

object PlaybackKeys {
    /** The history key of a movie card's movie ("playlistId:sourceKey"), or of [series] for other cards. */
    @JvmStatic
    fun keyFor(item: VodCardItem, series: SeriesEntity): String {
        val movie = item.movieOrNull()
        return if (movie != null) "${movie.playlistId}:${movie.sourceKey}" else "${series.playlistId}:${series.sourceKey}"
    }
}

private fun VodCardItem.movieOrNull(): MovieEntity? = (this as? MovieCardItem)?.movie ?: (this as? MovieItem)?.movie

/** The details screen's play step. */
fun AppComponent.playback(): VodPlayback = VodPlayback(this)

class VodPlayback(private val graph: AppComponent) {
    private val fromDownload = MutableStateFlow(false)

    /** Whether the last resolved source is the downloaded copy. */
    fun preferenceState(): StateFlow<Boolean> = fromDownload

    /** [resolve] for a caller that passes its continuation: the result, or COROUTINE_SUSPENDED. */
    fun resolve(item: VodCardItem, series: SeriesEntity, episodeKey: String?, key: String, continuation: Continuation<*>): Any? {
        val work: suspend () -> PlaybackSource = { resolve(item, series, episodeKey, key) }
        @Suppress("UNCHECKED_CAST")
        return work.startCoroutineUninterceptedOrReturn(continuation as Continuation<PlaybackSource>)
    }

    /**
     * The card's movie, else the episode [episodeKey] of [series]; a ready download plays from
     * local storage, and at least 30 seconds watched resumes.
     */
    @JvmName("resolveSource")
    suspend fun resolve(item: VodCardItem, series: SeriesEntity, episodeKey: String?, key: String): PlaybackSource {
        val movie = item.movieOrNull()
        val source = if (movie != null) {
            PlaybackSource(graph.catalog.streamUrl(
                movie.playlistId, movie.streamUrl ?: throw IllegalStateException("No stream for ${movie.name}"),
            ), movie.name, "MOVIE", key, 0L)
        } else {
            val episode = graph.catalog.getEpisodes(series).firstOrNull { it.sourceKey == episodeKey }
                ?: throw NoSuchElementException("No episode $episodeKey in ${series.name}")
            PlaybackSource(graph.catalog.streamUrl(series.playlistId, episode.streamUrl), series.name, "EPISODE", "$key:${episode.sourceKey}", 0L)
        }
        fromDownload.value = graph.downloadManager.dao.findByKey(source.key)?.status == "READY"
        val saved = graph.cueTimeline.loadPosition(source.kind, source.key)
        return source.copy(
            url = if (fromDownload.value) LocalDownloadSource.URL else source.url,
            positionMs = if (saved >= 30_000L) saved else 0L,
        )
    }
}

object PlayerIntents {
    /**
     * The player for [source]: the external player the settings name for a stream, else the app's
     * own (always for a download, which only the app can read).
     */
    @JvmStatic
    fun create(activity: Activity, source: PlaybackSource, fromDownload: Boolean, settings: AppSettings): Intent {
        val external = settings.externalPlayerPackage
        if (!fromDownload && !external.isNullOrBlank()) {
            return Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(source.url), "video/*").setPackage(external)
                .putExtra(Intent.EXTRA_TITLE, source.title)
        }
        return VodPlayerActivity.createIntent(activity, source.url, source.title, source.kind, source.key, source.positionMs, null, null, false)
    }
}
