package unnamed

import com.fenrevel.player.ui.vod.VodDetailsActivity

// 0 loads similar titles, 1 loads the ad; anything else loads the episodes and then rebinds the episode rows.
suspend fun VodDetailsActivity.loadDetailsCoroutine(kind: Byte) {
    when (kind) {
        0.toByte() -> loadMoreLikeThis()
        1.toByte() -> loadAd()
        else -> {
            loadEpisodeMap()
            // Episode rows rebind only after the episode map has loaded, so they see it.
            for (adapter in episodeAdapters) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
