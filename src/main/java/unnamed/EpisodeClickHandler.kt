package unnamed

import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Plays one episode of the series on the details screen: from local storage when it is
 * downloaded, resuming where it was left when at least 30 seconds were watched.
 */
class EpisodeClickHandler(
    private val activity: VodDetailsActivity,
    private val episode: EpisodeEntity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val series = activity.episode ?: return
        val key = EpisodeKeys.key(series, episode)
        val graph = ViewUtils.getApp(activity).graph
        // A stream is resolved against its playlist (a portal's key through create_link); a failure is shown and nothing plays.
        val url = if (activity.downloadsByKey[key]?.status == "READY") "download://local" else runCatching {
            graph.catalog.streamUrl(series.playlistId, episode.streamUrl)
        }.getOrElse { activity.showMessage(it.message ?: activity.getString(R.string.error_generic)); return }
        val history = graph.cueTimeline
        val saved = history.loadPosition("EPISODE", key) as Long
        val position = if (saved >= 30_000L) saved else 0L
        // The series goes on Continue watching, as the player marks it when it moves on.
        history.saveProgress("SERIES", "${series.playlistId}:${series.sourceKey}", series.name)
        activity.startActivity(VodPlayerActivity.createIntent(activity, url, series.name, "EPISODE", key, position, series.id, EpisodeKeys.label(episode), false))
    }
}
