/*
 * Runs the main screen's profile-dependent startup work as suspend functions. Two helpers wait a
 * fixed time before syncing search or publishing the home screen. loadProfileUi reads the key map,
 * the first emitted settings and the active profile, then sets up the player and the nav rail from
 * them. loadVodCategories fetches movie or series categories on the IO dispatcher, puts four fixed
 * rows in front, hands the list to the fragment's adapter and then selects the "all" row.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun syncSearchDelayed(searchEngine: SearchEngine) {
    delay(3000L)
    searchEngine.sync(0L)
}

internal suspend fun publishHomeDelayed(publisher: HomeScreenPublisher) {
    delay(1500L)
    publisher.publishHomeScreen()
}

/**
 * Initial profile-dependent UI load: key map, player settings and the nav
 * rail's active-profile row.
 */
internal suspend fun loadProfileUi(activity: MainActivity) {
    activity.container.keyMaps.loadKeyMap()
    // first() takes only the current settings value and stops collecting, so later changes do not
    // reach this load.
    val settings = activity.container.appComponent.settings.queue.first()
    // Settings give seconds and the overlay wants milliseconds, so 5 becomes 5000.
    activity.overlay.hideDelayMs = settings.overlaySeconds * 1000L
    activity.b.playerView.setKeepContentOnPlayerReset(!settings.clearOnReset)
    val cur = activity.container.appComponent.activeProfileManager.getActiveProfile()
    val rail = activity.b.navRail
    val name = cur.name
    val avatar = avatarDrawable(cur, -1)
    (rail.profileRow.getChildAt(0) as ImageView).setImageDrawable(avatar)
    (rail.profileRow.getChildAt(1) as TextView).text = name
    rail.profileRow.contentDescription = rail.context.getString(R.string.profiles_switch_named, name)
    rail.profileRow.visibility = View.VISIBLE
}

/**
 * Loads the movie or series categories off the main thread and fills the
 * category list: the special rows first, then every named category.
 */
internal suspend fun loadVodCategories(fragment: VodBrowseFragment) {
    val component = fragment.daggerViewModelProvider()
    val catalog = component.vodCatalog
    val raw = if (fragment.kind == VodKind.MOVIE) {
        withContext(Dispatchers.IO) { catalog.getMoviesCategories() }
    } else {
        withContext(Dispatchers.IO) { catalog.getSeriesCategories() }
    }
    // Unnamed categories are left out of the list but still counted in the "all" total, since that
    // total sums raw.
    val named = raw.filter { it.name != null }
    val all = mutableListOf<ChannelItem3>()
    all += ChannelItem3(fragment.getString(R.string.vod_continue), "__continue", null)
    all += ChannelItem3(fragment.getString(R.string.vod_my_list), "__mylist", null)
    all += ChannelItem3(fragment.getString(R.string.vod_recently_added), "__recent", null)
    all += ChannelItem3(
        fragment.getString(if (fragment.kind == VodKind.MOVIE) R.string.vod_all_movies else R.string.vod_all_series),
        "__all",
        raw.sumOf { it.count },
    )
    all += named.map { ChannelItem3(it.name!!, it.name, it.count) }
    fragment.categories = all
    fragment.categoryAdapter.notifyDataSetChanged()
    // Start on the "all" entry (index 3, after the three special rows).
    fragment.selectCategory(all[3])
    // The four special rows are added even when no category comes back, and only then is the empty
    // text shown.
    if (raw.isEmpty()) {
        fragment.empty.setVisible(true)
        fragment.empty.text = fragment.getString(R.string.vod_empty)
    }
}
