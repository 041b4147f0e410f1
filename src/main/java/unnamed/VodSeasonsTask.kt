package unnamed

import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.flow.first

class VodSeasonsTask(private val activity: VodDetailsActivity, private val item: SeriesEntity, private val variant: Byte) {
    suspend fun run() {
        // Variant 0 downloads this item directly; every other value opens the season menu.
        when (variant) {
            0.toByte() -> {
                // Same "playlistId:streamId" key that lookupChannel splits.
                VodDownloads.start(activity.applicationContext, "${item.playlistId}:${item.sourceKey}")
            }
            else -> {
                val keepDays = AppServices.from(activity).settings().store.data.first().keepDays
                // The ids "season:<number>" and "dl_open" come back through onActionResult.
                val options = activity.seasons.map { MenuItem2("season:" + it.number, activity.getString(R.string.dl_download_season, it.number, it.episodes.size)) }
                activity.showSideMenu(activity.getString(R.string.dl_seasons_title), options + MenuItem2("dl_open", activity.getString(R.string.dl_open_downloads)), activity.getString(R.string.dl_seasons_hint, keepDays)) { id -> activity.onActionResult(id, item) }
            }
        }
    }
}
