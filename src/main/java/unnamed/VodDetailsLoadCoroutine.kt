package unnamed

import com.fenrevel.player.ui.vod.VodDetailsActivity

// 0 loads similar titles, 1 loads the ad; anything else loads the episodes and then refreshes the menu items.
suspend fun VodDetailsActivity.loadDetailsCoroutine(kind: Byte) {
    when (kind) {
        0.toByte() -> loadMoreLikeThis()
        1.toByte() -> loadAd()
        else -> {
            loadEpisodeMap()
            // Menu items refresh only after the episode map has loaded, so they see it.
            for (item in menuItems) {
                item.refresh()
            }
        }
    }
}
