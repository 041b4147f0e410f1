/*
 * Packs three UI background jobs into one suspend function of a CoroutineScope, chosen by the task
 * code that each constructor sets: adding a profile, starting a movie, and loading the next page
 * of a VOD grid. Each constructor stores its inputs in the shared host, target, flag and optional
 * container and profile-name fields. invoke casts those fields back to the types that constructor
 * stored, so a field's meaning depends on the task. The grid task reads and mutates the fragment's
 * paging state, item list and rows, then notifies its adapter and may move focus.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.profiles.ProfilesActivity
import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.ui.vod.VodPlayerActivity

import kotlinx.coroutines.CoroutineScope

class VodTaskCoroutine : suspend (CoroutineScope) -> Unit {
    /**
     * Task code: 0 adds a profile, 1 plays a movie, and any other value loads a grid page.
     */
    private val task: Byte
    private val container: AppContainer?
    private val profileName: String?
    private val flag: Boolean
    /**
     * Holds the activity for tasks 0 and 1 and null for task 2. target holds the callback, the
     * movie or the fragment respectively.
     */
    private val host: Any?
    private val target: Any?

    constructor(container: AppContainer, profileName: String, flag: Boolean, host: ProfilesActivity, onAdded: (Long) -> Unit) {
        this.task = 0
        this.container = container
        this.profileName = profileName
        this.flag = flag
        this.host = host
        this.target = onAdded
    }

    constructor(activity: VodDetailsActivity, movieEntity: Movie, isSwapConfig: Boolean) {
        this.task = 1
        this.container = null
        this.profileName = null
        this.flag = isSwapConfig
        this.host = activity
        this.target = movieEntity
    }

    constructor(fragment: VodGridFragment) {
        this.task = 2
        this.container = null
        this.profileName = null
        this.flag = false
        this.host = null
        this.target = fragment
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (task.toInt()) {
            0 -> {
                val context: Context = host as ProfilesActivity
                val name = profileName!!
                @Suppress("UNCHECKED_CAST")
                val onAdded = target as (Long) -> Unit
                val profiles = container!!.profiles
                val avatar = profiles.pickAvatar(ProfileAvatars.all)
                val result = profiles.create(name, avatar, flag)
                // On success the toast shows the trimmed name and onAdded receives the new id. On
                // failure the exception message, or a fallback text, is shown.
                result.onSuccess { id ->
                    showToast(context, context.getString(R.string.profiles_added, name.trim()))
                    onAdded(id)
                }
                result.onFailure { e ->
                    showToast(context, e.message ?: "Could not add the profile")
                }
            }
            1 -> {
                val movie = target as Movie
                val activity = host as VodDetailsActivity
                val downloads = appOf(activity).container().downloads()
                // Joins playlist id and source with a colon, so playlist 3 and source 42 give
                // "3:42". The same key is used for the download lookup and is passed to the
                // player.
                val key = "${movie.playlistId}:${movie.source}"
                val url: String
                if (downloads.find(key) != null) {
                    // Downloaded movies are played from local storage
                    url = "download://local"
                } else {
                    val result = runCatching {
                        val catalog = appOf(activity).container().catalog
                        // runCatching is inline, so a missing extension returns from invoke
                        // itself, not just from the lambda; then nothing plays and no toast is
                        // shown.
                        val extension = movie.extension ?: return
                        catalog.resolveStreamUrl(movie.source, extension)
                    }
                    // Any exception from resolving the stream URL becomes a toast, and playback is
                    // skipped.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        showToast(activity, error.message ?: "Cannot play")
                        return
                    }
                    url = result.getOrThrow()
                }
                val position = if (flag) activity.resumePosition(movie) else 0L
                activity.startActivity(VodPlayerActivity.createIntent(activity, url, movie.title, "MOVIE", key, position, null, null, false))
            }
            else -> {
                val fragment = target as VodGridFragment
                val items = fragment.items
                val rows = fragment.rows
                val appContainer = containerOf(fragment)
                val category = fragment.categoryId
                // An empty item list marks the first page. Featured content is loaded only then,
                // and only for the __all category.
                val firstPage = items.isEmpty()
                val featured = if (firstPage && category == "__all") fragment.loadFeatured() else null
                val loaded: List<VodItem>
                // __continue and __mylist load their whole list in one call, so they end paging
                // and never advance the page counter.
                if (category == "__continue") {
                    fragment.endReached = true
                    loaded = fragment.loadContinueWatching()
                } else if (category == "__mylist") {
                    fragment.endReached = true
                    loaded = fragment.loadMyList()
                } else {
                    // Pseudo categories load without a category filter
                    val filter = when (category) {
                        "__all", "__recent", "__uncat" -> null
                        else -> category
                    }
                    val sort = if (category == "__recent") "DATE_ADDED" else fragment.sortOrder
                    loaded = if (fragment.kind != VodKind.MOVIE) {
                        appContainer.catalog.series(filter, sort, fragment.page, 60).map { SeriesItem(it) }
                    } else {
                        appContainer.catalog.movies(filter, sort, fragment.page, 60).map { MovieItem(it) }
                    }
                    // A page shorter than 60 ends paging. __recent also ends once a load runs with
                    // page 1 or higher.
                    if (loaded.size < 60 || category == "__recent" && fragment.page >= 1) {
                        fragment.endReached = true
                    }
                    fragment.page++
                }
                // Ignore results that arrive after the category changed
                if (category == fragment.categoryId && fragment.active) {
                    if (featured != null) {
                        fragment.featured = featured
                    }
                    val adapter = fragment.adapter
                    val oldSize = items.size
                    items.addAll(loaded)
                    // Later pages extend the grid in place, while the first page, or a missing
                    // grid row, rebuilds all rows.
                    if (!firstPage) {
                        val gridIndex = rows.indexOfFirst { it is GridRow }
                        if (gridIndex < 0) {
                            fragment.rebuildRows()
                        } else {
                            // Each grid row holds 7 items
                            val oldRowCount = (oldSize + 6) / 7
                            // Example: with oldSize 10 and 25 items after adding, the old row
                            // count is 16 / 7 = 2 and the new one is 31 / 7 = 4. The partly filled
                            // row at gridIndex + 1 is refreshed, and rows starting at items 14 and
                            // 21 are inserted at gridIndex + 2. This relies on the grid rows
                            // running from gridIndex to the end of rows.
                            val newRowCount = (items.size + 6) / 7
                            if (oldSize % 7 != 0) {
                                adapter.notifyItemRangeChanged(gridIndex + oldRowCount - 1, 1, null)
                            }
                            for (row in oldRowCount until newRowCount) {
                                rows.add(GridRow(null, row * 7))
                            }
                            if (newRowCount > oldRowCount) {
                                adapter.notifyItemRangeInserted(gridIndex + oldRowCount, newRowCount - oldRowCount)
                            }
                        }
                    } else {
                        fragment.rebuildRows()
                    }
                    val isEmpty = rows.isEmpty()
                    setVisible(fragment.empty, isEmpty)
                    if (isEmpty) {
                        fragment.empty.text = fragment.getString(R.string.vod_empty)
                    }
                    if (firstPage) {
                        // The hero takes the first item of the first row: a shelf row's own first
                        // item, or the item at a grid row's start index. With none, the hero is
                        // cleared and hidden.
                        val first: VodItem? = when (val row = rows.firstOrNull()) {
                            is ShelfRow -> row.items.firstOrNull()
                            is GridRow -> items.getOrNull(row.startIndex)
                            else -> null
                        }
                        if (first != null) {
                            fragment.showHero(first)
                        } else {
                            val hero = fragment.hero
                            setVisible(hero.content as View, false)
                            (hero.title as TextView).text = ""
                            (hero.subtitle as TextView).text = ""
                            (hero.description as TextView).text = ""
                            setVisible(hero.year as TextView, false)
                            setVisible(hero.rating as TextView, false)
                            setVisible(hero.duration as TextView, false)
                            hero.item = null
                            (hero.image as ImageView).setImageDrawable(null)
                        }
                    }
                    // Focus moves only after the first page or when focusOnLoad was set. The flag
                    // is reset so that later pages do not move focus again.
                    val refocus = fragment.focusOnLoad || firstPage
                    fragment.focusOnLoad = false
                    if (refocus) {
                        // Keep the focus where the user has put it
                        if (!fragment.sortButton.isFocused) {
                            // Unless the sort button holds focus, the move is skipped if anything
                            // in the root or the nav rail already has focus, or if the panel is
                            // visible.
                            if (fragment.root.findFocus() != null) {
                                return
                            }
                            if ((fragment.requireActivity() as MainActivity).b.navRail.hasFocus()) {
                                return
                            }
                            if (fragment.panel.visibility == View.VISIBLE) {
                                return
                            }
                        }
                        if (rows.isNotEmpty()) {
                            fragment.focusGrid()
                        } else {
                            fragment.sortButton.requestFocus()
                        }
                    }
                }
            }
        }
    }
}
