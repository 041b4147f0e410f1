package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import coil.load
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity

// The VOD browse screen's loading and card steps.

private const val PAGE_SIZE = 60

/** Loads the categories of this screen's kind, with "all" first, and opens "all". */
suspend fun VodBrowseFragment.loadCategories() {
    val loaded = repositories().catalog.categories(kind)
    if (!attached) return
    categories = listOf(VodCategory(getString(if (kind == MediaKind.MOVIE) R.string.vod_all_movies else R.string.vod_all_series), ALL_ID, null)) + loaded
    categoryAdapter.notifyDataSetChanged()
    selectCategory(categories.first())
}

/** Loads the next page of the selected category; the first page of "all" also loads the shelves. */
suspend fun VodBrowseFragment.loadNextPage() {
    val category = selectedCategoryId
    val filter = if (category == ALL_ID) null else category
    val newShelves = if (pageIndex == 0 && category == ALL_ID) loadShelves() else shelves
    val catalog = repositories().catalog
    val page: List<VodCardItem> =
        if (kind == MediaKind.MOVIE) {
            catalog.movies(filter, sortOrder, pageIndex, PAGE_SIZE).map { MovieCardItem(it) }
        } else {
            catalog.series(filter, sortOrder, pageIndex, PAGE_SIZE).map { SeriesCardItem(it) }
        }
    // Results for a category that is no longer selected are dropped.
    if (!attached || category != selectedCategoryId) return
    pageIndex++
    if (page.size < PAGE_SIZE) allLoaded = true
    shelves = newShelves
    loadedItems.addAll(page)
    rebuildRows()
    emptyView.visibility = if (rowItems.isEmpty()) View.VISIBLE else View.GONE
    if (rowItems.isEmpty()) emptyView.text = getString(R.string.vod_empty)
    if (focusPending && rowItems.isNotEmpty()) {
        focusPending = false
        scrollToTop()
    }
}

fun VodBrowseFragment.bindCardPoster(view: View, card: VodCardItem) {
    view.findViewById<ImageView>(R.id.poster).load(card.posterUrl)
}

/** Opens the details screen of the card's movie or series. */
fun VodBrowseFragment.openCard(card: VodCardItem) {
    val intent = Intent(requireContext(), VodDetailsActivity::class.java)
    when (card) {
        is MovieCardItem -> intent.putExtra("movie_id", card.movie.id)
        is EpisodeCardItem -> intent.putExtra("series_id", card.series.id)
        else -> return
    }
    startActivity(intent)
}

/** Offers the sort orders; picking one reloads the selected category. */
fun VodBrowseFragment.showSortOptions() {
    val orders = listOf(
        "DEFAULT" to "Default",
        "NAME" to "Name",
        "DATE_ADDED" to getString(R.string.vod_recently_added),
        "RATING" to "Rating",
    )
    val items = orders.map { (key, label) -> MenuItem2(key, label, null, key == sortOrder) }
    Brand.showSideMenu(requireActivity(), getString(R.string.vod_sort), items, null, object : Transformer {
        override fun invoke(value: Any?): Any? {
            sortOrder = (value as MenuItem2).key
            categories.firstOrNull { it.id == selectedCategoryId }?.let { selectCategory(it) }
            return Unit
        }
    })
}
