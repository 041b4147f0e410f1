/*
 * Dispatches an episode menu choice by its key. Downloads and row actions start in the details
 * screen's lifecycle scope, so they stop with the screen.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.ui.downloads.DownloadsActivity
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.launch

/**
 * Answers the episode menu of the details screen: play, download the episode or its season,
 * open the downloads screen, or pause, resume or delete the episode's download.
 */
class DownloadMenuListener(
    private val activity: VodDetailsActivity,
    private val episode: EpisodeEntity,
    private val season: SeasonGroup?,
    private val download: DownloadItem?,
    private val series: SeriesEntity,
    private val key: String,
) : Transformer {
    override fun invoke(p1: Any?): Any? {
        when (val action = (p1 as MenuItem2).key) {
            "play" -> activity.playEpisode(episode)
            "dl_open" -> activity.startActivity(Intent(activity, DownloadsActivity::class.java))
            "dl_episode" -> activity.lifecycleScope.launch {
                // A single episode reuses the season path, wrapped in a one-episode group under
                // its own season number.
                ChannelSyncCoroutine(activity, SeasonGroup(episode.season, listOf(episode)), series).loadSeasonStatuses()
            }
            "dl_season" -> if (season != null) {
                // With no season group this choice does nothing.
                activity.lifecycleScope.launch { ChannelSyncCoroutine(activity, season, series).loadSeasonStatuses() }
            }
            else -> if (download != null) {
                // Other keys act only on an existing download; without one they are ignored.
                activity.lifecycleScope.launch { activity.runDownloadAction(action, download) }
            }
        }
        // The Transformer result carries nothing.
        return Unit
    }
}
