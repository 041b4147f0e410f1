package unnamed

import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class VodSeasonsTask(private val activity: VodDetailsActivity, private val episode: SeriesEntity, private val mode: Int) : suspend (CoroutineScope) -> Unit {

    // The series-load form (VodDetailsLoader2): kind 0 there fetches the series' episodes from its source, as a
    // movie's info is fetched on load; it does not start downloads.
    constructor(activity: VodDetailsActivity, episode: SeriesEntity, completion: Any?, mode: Int) :
        this(activity, episode, if (mode == 0) REFRESH else mode)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val item = episode
        // Variant 0 downloads this item directly, REFRESH fetches its episodes; every other value opens the season menu.
        when (mode) {
            // An unreachable source keeps the episodes stored, as a movie's refresh does.
            REFRESH -> runCatching { ViewUtils.getApp(activity).graph.catalog.refreshEpisodes(item.toIptvItem()) }
            0 -> {
                // Same "playlistId:streamId" key that lookupChannel splits.
                VodDownloads.start(activity.applicationContext, "${item.playlistId}:${item.sourceKey}")
            }
            else -> {
                val keepDays = ViewUtils.getApp(activity).graph.settings.first().downloadKeepDays
                // The ids "season:<number>" and "dl_open" come back through ActionDispatcher case 10.
                val options = activity.seasons.map { MenuOption("season:" + it.number, activity.getString(R.string.dl_download_season, it.number, it.episodes.size)) }
                Brand.showSideMenu(activity, activity.getString(R.string.dl_seasons_title), options + MenuItem2("dl_open", activity.getString(R.string.dl_open_downloads)), activity.getString(R.string.dl_seasons_hint, keepDays), ActionDispatcher(activity, item, 10.toByte()))
            }
        }
    }

    private companion object {
        const val REFRESH = -1
    }
}
