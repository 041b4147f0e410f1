package unnamed

import android.app.Activity
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.vod.VodDetailsActivity
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

// The download manager under the names the VOD screens use.
fun DownloadManager.downloadDao(): DownloadDao = dao()

/** The running transfer's progress, null while none runs. */
val DownloadManager.activeDownloads: StateFlow<ProgressInfo?> get() = progress

/** Whether queued downloads wait (the queue is held while a video plays). */
fun DownloadManager.waitsForPlayback(): StateFlow<Boolean> = pausedFlow

/**
 * Queues [episode] of [series] under its history key; [fileName]'s extension is the container
 * hint. The stream address is checked before anything is stored.
 */
suspend fun DownloadManager.enqueue(series: SeriesEntity, episode: EpisodeEntity, title: String, fileName: String): DownloadStatus {
    val graph = AppComponent.instance
    val url = if (graph == null) episode.streamUrl else runCatching { graph.catalog.streamUrl(series.playlistId, episode.streamUrl) }.getOrNull()
    return DownloadEnqueueCoroutine(
        url, this, EpisodeKeys.key(series, episode), "EPISODE", series.playlistId, title,
        EpisodeKeys.subtitle(series, episode), episode.sourceKey, series.sourceKey, episode.season, episode.number,
        episode.posterUrl ?: series.posterUrl, episode.durationSec, fileName.substringAfterLast('.', "").ifBlank { null },
    ).run()
}

/** "Series – S1 E2 · title", the title a queued episode shows in the downloads list. */
fun downloadTitle(series: SeriesEntity, episode: EpisodeEntity): String = EpisodeKeys.title(series, episode)

/** A file name for [episode]: the series and episode label with the stream's extension (mp4 when it has none). */
fun downloadFileName(series: SeriesEntity, episode: EpisodeEntity): String {
    val ext = episode.streamUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        .lowercase(Locale.ROOT).ifBlank { "mp4" }
    return "${series.name} ${EpisodeKeys.label(episode)}.$ext".replace(Regex("[\\\\/:*?\"<>|]"), "_")
}

fun appFrom(activity: Activity): FenreVelApp = activity.application as FenreVelApp

/** Shows a download row and the running transfer on the details screen's download action. */
suspend fun VodDetailsActivity.showDownloadState(state: Pair<DownloadItem?, ProgressInfo?>) = UiStateHandler(this, 7).emit(state)

/** The finished download stored under [key], or null when there is no playable local copy. */
suspend fun DownloadManager.find(key: String): DownloadItem? = dao().findByKey(key)?.takeIf { it.status == "READY" }
