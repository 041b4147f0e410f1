package unnamed

import android.view.View
import android.widget.ImageView
import coil.load
import com.fenrevel.player.R
import kotlinx.coroutines.coroutineScope

// The VOD browse screen's loading and card steps.

/** Loads the categories of this screen's kind, the special rows first, and opens "all". */
suspend fun VodBrowseFragment.loadCategories() = loadVodCategories(this)

/** Loads the next page of the selected category; the first page of "all" also loads the shelves. */
suspend fun VodBrowseFragment.loadNextPage() = coroutineScope { VodTaskCoroutine(this@loadNextPage).invoke(this) }

fun VodBrowseFragment.bindCardPoster(view: View, card: VodCardItem) {
    view.findViewById<ImageView>(R.id.poster).load(card.posterUrl)
}

/** Opens the details screen of the card's movie or series. */
fun VodBrowseFragment.openCard(card: VodCardItem) = ActionClickListener(this, card, 18.toByte()).onClick(null)

/** Offers the sort orders; picking one reloads the selected category. */
fun VodBrowseFragment.showSortOptions() = ClickDispatcher(this, 8.toByte()).onClick(null)
