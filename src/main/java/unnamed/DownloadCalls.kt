package unnamed

import android.app.Activity
import android.os.Process
import android.os.SystemClock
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
suspend fun DownloadManager.find(key: String): DownloadItem? = dao().findByKey(key)?.takeIf { it.status == "READY" && daysUntilExpiry(it) != 0 }

// The cleanup pass over the downloads table and folders.

/** Where the download files lie, as the download manager (built by the process graph) keeps them. */
val DownloadManager.files: FileStorage get() = FileStorage(checkNotNull(AppComponent.instance) { "No app graph" }.context)

/** Wall-clock seconds when this process started: a row still DOWNLOADING from before then was cut off. */
fun DownloadManager.cutoffTime(): Long =
    (System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime())) / 1000L

/**
 * Brings a row in line with its file, unless it is the transfer running now: a finished download
 * whose file is gone fails and can be downloaded again; a cut-off transfer is queued again to
 * resume from the bytes on disk.
 */
suspend fun DownloadManager.reconcile(item: DownloadItem) {
    if (progress.value?.id == item.id) return
    val file = files.fileFor(item)
    val dao = dao()
    when (item.status) {
        "READY" -> if (!file.exists()) dao.updateStatus(item.id, "FAILED", 0L, null)
        "DOWNLOADING" -> {
            dao.updateStatus(item.id, "QUEUED", if (file.exists()) file.length() else 0L, null)
            refresh()
        }
    }
}

val DownloadItem.localPath: String? get() = storagePath

fun selectInterrupted(connection: SqlDatabase, cutoff: Long): List<DownloadItem> =
    readDownloads(connection, "SELECT * FROM downloads WHERE status = 'DOWNLOADING' AND createdAt < ?", cutoff)

fun selectCompleted(connection: SqlDatabase): List<DownloadItem> =
    readDownloads(connection, "SELECT * FROM downloads WHERE status = 'READY'")

val SearchItem.path: String? get() = key

private fun readDownloads(connection: SqlDatabase, sql: String, vararg args: Any?): List<DownloadItem> =
    connection.queryRows(sql, *args) { r ->
        DownloadItem(
            r.long("id"), r.text("kind"), r.long("playlistId"), r.text("uid"), r.text("title"), r.text("subtitle"),
            r.text("sourceKey"), r.text("seriesKey"), r.longOrNull("season")?.toInt(), r.longOrNull("episode")?.toInt(),
            r.text("imageUrl"), r.longOrNull("durationSec")?.toInt(), r.text("container"), r.text("fileName"),
            r.text("storageDir"), r.text("wrappedKey"), r.text("iv"), r.text("status"), r.text("error"), r.long("sizeBytes"),
            r.long("bytesDone"), r.long("createdAt"), r.longOrNull("completedAt"), r.longOrNull("expiresAt"), r.long("queuePosition"),
        )
    }
