/*
 * Fills the main screen's channel overlay and starts playback of a series episode.
 * applyChannelList resets the overlay and loads it with the channel rows, a map from guide id to
 * the programme airing now, an optional featured entry, a panel title and a starting grid
 * position, then picks the overlay's select handler. playEpisode takes a local download if one
 * exists, otherwise asks the stream repository for an address, reads the saved resume position,
 * records the series in history and opens the VOD player.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.vod.VodDetailsActivity

/** Suspend blocks that fill the channel overlay and start episode playback. */
internal class ContentLoadCoroutine {

    suspend fun applyChannelList(
        list: List<ChannelRow2>,
        activity: MainActivity,
        initialTitle: String?,
        current: ChannelEntry2?
    ) {
        val now = System.currentTimeMillis()
        // Channels without a guide id are left out of the query, so they get no entry in the
        // now-playing map.
        val epgIds = list.mapNotNull { it.channel.epgId }
        // The window runs from one millisecond before now to one after, and each id keeps only the
        // first programme airing at now.
        val nowNext = ViewUtils.databaseOf(activity).epgDao.programmesBetween(
            epgIds, now - 1, now + 1
        ).mapNotNull { (id, programmes) ->
            programmes.firstOrNull { it.isAiringAt(now) }?.let { id to it }
        }.toMap()
        // A failed fetch turns into null, so the overlay simply shows no featured entry.
        val featured = runCatching {
            (activity.applicationContext as FenreVelApp).contentProvider().fetch(ContentKind.CHANNEL)
        }.getOrNull()
        val overlay = activity.overlay
        // The title is the passed title, else the current channel's group, else the generic
        // channels string.
        val title = initialTitle ?: current?.row?.channel?.groupTitle ?: activity.getString(R.string.player_channels)
        var savedIdx = list.indexOfFirst { it.id() == current?.row?.id() }
        val grid = overlay.grid
        val listAdapter = overlay.listAdapter
        overlay.reset()
        overlay.channels = list
        // An empty list never gets a featured entry.
        overlay.featured = if (featured == null || list.isEmpty()) null else featured
        overlay.featuredShown = false
        overlay.nowNext = nowNext
        overlay.focusIndex = -1
        overlay.view.findViewById<TextView>(R.id.ov_channels_title).text = title
        overlay.sideAdapter.notifyDataSetChanged()
        listAdapter.items = emptyList<Any>()
        listAdapter.notifyDataSetChanged()
        overlay.detailsPanel.visibility = View.INVISIBLE
        ViewUtils.setVisible(overlay.channelsPanel, true)
        // Example: with a featured entry and ten channels, saved index 5 selects position 6 and
        // saved index 2 stays at 2.
        if (savedIdx < 0) savedIdx = 0
        // The featured entry sits at position 3, so later channels move down by one.
        grid.setSelectedPosition(
            if (overlay.featured != null && savedIdx >= Math.min(3, overlay.channels.size)) savedIdx + 1 else savedIdx
        )
        grid.post(OverlayTask(overlay, 0))
        val allChannels = activity.channelsState().allChannels
        // The test is on identity, so a separate list with the same rows still gets the
        // list-specific handler.
        if (list !== allChannels) {
            activity.overlay.onSelect = ChannelListAction(activity, list, 15)
        } else {
            activity.overlay.onSelect = MainActivityAction(activity, 9)
        }
    }

    suspend fun playEpisode(activity: VodDetailsActivity, details: EpisodeDetails) {
        // Nothing happens when the activity has no series loaded.
        val episodes = activity.series ?: return
        val key = EpisodeKeys.keyFor(episodes, details)
        val local = ViewUtils.appOf(activity).repositories().downloads().find(key)
        // A local download takes priority, and the stream repository is asked only when none is
        // found.
        val url: String = if (local != null) {
            "download://local"
        } else {
            runCatching {
                ViewUtils.appOf(activity).repositories().streams.episodeUrl(episodes.playlistId, details.streamId)
            }.getOrElse { error ->
                ViewUtils.toast(activity, error.message ?: "Cannot play")
                // A failed lookup shows its message, or "Cannot play", and starts nothing.
                return
            }
        }
        // The last argument of the intent marks whether a saved position above zero exists.
        val resume = ViewUtils.appOf(activity).repositories().history.position("EPISODE", key)
        ViewUtils.appOf(activity).repositories().history.record(
            "SERIES", "${episodes.playlistId}:${episodes.sourceKey}", episodes.name
        )
        activity.startActivity(
            Intents.vodPlayer(
                activity, url, episodes.name, "EPISODE", key, resume,
                episodes.id, details.id, resume > 0
            )
        )
    }
}
