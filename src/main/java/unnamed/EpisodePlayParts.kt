package unnamed

import android.content.Context
import android.content.Intent
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.vod.VodPlayerActivity

// What playing an episode from the details screen reads: its key, the graph, the stream and the history.
fun EpisodeKeys.keyFor(series: SeriesEntity, episode: EpisodeDetails): String = key(series, episode)

fun ViewUtils.appOf(context: Context): FenreVelApp = getApp(context)

fun FenreVelApp.repositories(): AppComponent = graph

/** The episode's stream path. */
val EpisodeDetails.streamId: String get() = streamUrl

suspend fun StreamProvider.episodeUrl(playlistId: Long, streamPath: String): String = streamUrl(playlistId, streamPath)

suspend fun PortBinder.position(kind: String, itemId: String): Long = loadPosition(kind, itemId)

suspend fun PortBinder.record(kind: String, itemId: String, title: String) = saveProgress(kind, itemId, title)

object Intents {
    /** The VOD player for [url]; [askResume] offers to go on from [resumeMs]. */
    fun vodPlayer(
        context: Context, url: String, title: String, type: String, key: String, resumeMs: Long,
        seriesId: Long?, episodeCode: String?, askResume: Boolean,
    ): Intent = VodPlayerActivity.createIntent(context, url, title, type, key, resumeMs, seriesId, episodeCode, askResume)
}
