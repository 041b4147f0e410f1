package unnamed

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrevel.player.FenreVelApp

/** The paged VOD grid is the browse screen; below are the names VodTaskCoroutine reads on it. */
typealias VodGridFragment = VodBrowseFragment

typealias VodKind = MediaKind

/** A grid row of up to seven posters from [startIndex] of the loaded items. */
typealias GridRow = PosterRow

/** A shelf above the grid (new episodes, continue watching, my list, recently added). */
typealias ShelfRow = Shelf

val PosterRow.startIndex: Int get() = offset

@Suppress("UNCHECKED_CAST")
val Shelf.items: List<VodCardItem> get() = cards as List<VodCardItem>

val VodBrowseFragment.items: ArrayList<VodCardItem> get() = loadedItems

val VodBrowseFragment.rows: ArrayList<Any> get() = rowItems

val VodBrowseFragment.categoryId: String get() = selectedCategoryId

val VodBrowseFragment.active: Boolean get() = attached

val VodBrowseFragment.adapter: VodAdapter get() = posterAdapter

val VodBrowseFragment.empty: TextView get() = emptyView

var VodBrowseFragment.endReached: Boolean
    get() = allLoaded
    set(value) {
        allLoaded = value
    }

var VodBrowseFragment.page: Int
    get() = pageIndex
    set(value) {
        pageIndex = value
    }

/** The shelves shown above the grid of "all". */
var VodBrowseFragment.featured: List<Shelf>
    get() = shelves
    set(value) {
        shelves = value
    }

var VodBrowseFragment.focusOnLoad: Boolean
    get() = focusPending
    set(value) {
        focusPending = value
    }

suspend fun VodBrowseFragment.loadFeatured(): List<Shelf> = loadShelves()

suspend fun VodBrowseFragment.loadMyList(): List<VodCardItem> = loadFavorites()

fun VodBrowseFragment.showHero(card: VodCardItem) = updateHero(card)

fun VodBrowseFragment.focusGrid() = scrollToTop()

fun appOf(context: Context): FenreVelApp = context.applicationContext as FenreVelApp

fun containerOf(fragment: Fragment): AppContainer = appOf(fragment.requireContext()).getGraph()
