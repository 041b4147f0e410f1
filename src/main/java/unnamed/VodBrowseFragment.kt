/*
 * A TV browse screen for movies or series with a categories panel beside a vertical list. Each
 * list row is either a pinned shelf or a poster row of seven cards. onViewCreated wires the views
 * and starts loading categories. Selecting a category resets paging and calls loadMore, and
 * rebuildRows turns shelves plus loadedItems into rowItems for posterAdapter. Card focus drives
 * the hero banner, the count text and further paging, while onPanelKey routes D-pad and MENU keys
 * between the list, the categories panel and the nav rail.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ids of the pinned shelves built by loadShelves, which lists them in this order before the poster
 * rows.
 */
private const val NEW_ID = "__new_episodes"

private const val CONTINUE_ID = "__continue"

private const val FAVORITES_ID = "__mylist"

private const val RECENT_ID = "__recent"

/**
 * Caps the recently-added shelf at 30 cards after posters-first ordering.
 */
private const val PINNED_LIMIT = 30

/**
 * Cards per poster row; also divides the list's inner width in the card-width calculation.
 */
private const val POSTERS_PER_ROW = 7

internal const val ALL_ID = "__all"

class VodBrowseFragment : BaseFragment(), PanelKeyHandler {
    /**
     * Read from the arguments in onCreate, so it is set before any view or loading code runs.
     */
    lateinit var kind: MediaKind
    lateinit var root: View
    lateinit var body: View
    lateinit var panel: View
    lateinit var categoriesView: VerticalGridView
    lateinit var list: VerticalGridView
    lateinit var count: TextView
    lateinit var sortButton: View
    lateinit var emptyView: TextView
    lateinit var hero: HeroPresenter
    /**
     * True only between onViewCreated and onDestroyView; suspended loaders check it after resuming
     * before touching views.
     */
    var attached = false
    /**
     * Set when focus is parked on the sort button because there are no rows, and cleared when the
     * panel opens.
     */
    @JvmField var focusPending = false
    /**
     * The card the hero currently shows; updateHero skips a re-bind of the same card, and
     * loadHeroDetails drops late results for a card that lost focus.
     */
    var heroItem: VodCardItem? = null
    var heroJob: Job? = null
    /**
     * Zero until the list's first layout, so cards created earlier get a zero width until they are
     * rebound.
     */
    var cardWidth = 0
    var cardSpacing = 0
    /**
     * Loaded at most once per view (guarded by adRequested) and attached only to the
     * recently-added shelf.
     */
    var ad: Ad? = null
    var adRequested = false
    var adShown = false
    /**
     * Total reported by the selected category, or null; updateCountText uses it as the total once
     * it is at least the loaded count.
     */
    var pendingPosition: Int? = null
    var pageIndex = 0
    /**
     * Reset by selectCategory; once true, onCardFocused stops asking for more pages.
     */
    var allLoaded = false
    var loadJob: Job? = null
    @JvmField var categories: List<VodCategory> = emptyList()

    /** Opens [intent] from this screen (a card's details page). */
    fun launch(intent: Intent) = startActivity(intent)
    @JvmField var selectedCategoryId = ALL_ID
    var selectedCategoryName = ""
    /** The sort the category rows are loaded with ("DEFAULT", "NAME", ...). */
    @JvmField var sortKey = "DEFAULT"
    /**
     * Alias for sortKey: reads and writes go to the same field.
     */
    var sortOrder: String
        get() = sortKey
        set(value) {
            sortKey = value
        }
    /**
     * Flat list of paged items for the selected category; each PosterRow holds a start index into
     * it.
     */
    val loadedItems = ArrayList<VodCardItem>()
    var shelves: List<Shelf> = emptyList()
    /**
     * Shelves come first, then PosterRows, so indices 0 until shelves.size are the shelves;
     * refreshRecentRow relies on this to replace shelves in place.
     */
    val rowItems = ArrayList<Any>()
    /**
     * Movie id to details fetched by loadHeroDetails, so a movie's artwork is fetched only once.
     */
    val posterOverrides = HashMap<Long, MovieEntity>()
    val categoryAdapter = VodAdapter(this, 0)
    val posterAdapter = VodAdapter(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_vod, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to MOVIE when the argument is absent; an unknown name makes valueOf throw.
        kind = MediaKind.valueOf(requireArguments().getString(ARG_KIND, MediaKind.MOVIE.name))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Resetting the ad state per view means a recreated view requests its ad again.
        attached = true
        ad = null
        adRequested = false
        adShown = false
        root = view
        body = view.findViewById(R.id.vod_body)
        panel = view.findViewById(R.id.categories_panel)
        categoriesView = view.findViewById(R.id.categories)
        list = view.findViewById(R.id.posters)
        val titleView: TextView = view.findViewById(R.id.vod_title)
        count = view.findViewById(R.id.vod_count)
        emptyView = view.findViewById(R.id.vod_empty)
        sortButton = view.findViewById(R.id.vod_sort)
        sortButton.setOnClickListener { showSortOptions() }
        hero = HeroPresenter(this, view)
        // 12dp converted to pixels.
        cardSpacing = (12 * resources.displayMetrics.density).toInt()
        // A row's POSTERS_PER_ROW cards, each with its cardSpacing margin, share the list's inner
        // width; rows bound before the first layout are bound again at that width.
        list.doOnLayout {
            // Example: width 1920 with 60px padding each side gives 1800 / 7 = 257 (integer
            // division), minus 24px spacing at density 2 gives 233.
            cardWidth = (it.width - it.paddingLeft - it.paddingRight) / POSTERS_PER_ROW - cardSpacing
            posterAdapter.notifyDataSetChanged()
        }
        // One row per line.
        list.setNumColumns(1)
        // No gap between rows.
        list.setItemSpacing(0)
        // These four calls pin the selected row to the list's top padding, so a focused row
        // scrolls to the top instead of being centred.
        list.setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE)
        list.setWindowAlignmentOffsetPercent(0f)
        list.setWindowAlignmentOffset(list.paddingTop)
        list.setItemAlignmentOffsetPercent(0f)
        list.setAdapter(posterAdapter)
        categoriesView.setAdapter(categoryAdapter)
        // Runs in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadCategories() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        attached = false
        // heroJob is cancelled explicitly here, in addition to the view-scope cancellation that
        // covers it.
        heroJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Refresh the pinned shelves on the "all" view.
        if (attached && selectedCategoryId == ALL_ID && rowItems.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch { refreshRecentRow() }
        }
    }

    // === Categories panel ===

    override val isPanelVisible: Boolean
        get() = attached && panel.visibility == View.VISIBLE

    override fun onPanelKey(event: KeyEvent): Boolean {
        // Only key-down events are handled; returning true consumes the key.
        if (!attached || event.action != KeyEvent.ACTION_DOWN) return false
        // Leave keys to the nav rail while it has focus.
        if (isPanelVisible && (requireActivity() as MainActivity).b.navRail.hasFocus()) return false
        if (isPanelVisible) {
            when (event.keyCode) {
                // Back or Right closes the panel.
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BACK -> {
                    hidePanel()
                    return true
                }
                // Left moves focus to the nav rail.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    (requireActivity() as MainActivity).focusNavItem()
                    return true
                }
            }
            return false
        }
        // repeatCount 0 means holding MENU opens one actions dialog, not one per repeat.
        if (event.keyCode == KeyEvent.KEYCODE_MENU && event.repeatCount == 0 &&
            list.hasFocus()
        ) {
            val focused = list.findFocus()
            // MENU on a card opens its actions.
            (focused?.getTag(R.id.vod_card) as? VodCardItem)?.let { card ->
                val continueMode = focused.getTag(R.id.vod_continue) == true
                viewLifecycleOwner.lifecycleScope.launch { showCardActions(card, continueMode) }
                return true
            }
        }
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && list.hasFocus()) {
            // The column tag is set in bindCard; only a card in the first column opens the panel,
            // and Left on other columns moves focus normally.
            val col = list.findFocus()?.getTag(R.id.vod_col) as? Int
            if (col == 0) {
                focusPending = false
                panel.visibility = View.VISIBLE
                (requireActivity() as MainActivity).setNavRailPeek(true)
                // If the selected id is not among the categories, indexOfFirst gives -1 and the
                // first entry is selected.
                val index = categories.indexOfFirst { it.id == selectedCategoryId }.coerceAtLeast(0)
                categoriesView.setSelectedPosition(index)
                // Posted so the animation reads the panel's width after it becomes visible and is
                // laid out.
                categoriesView.post { animatePanels() }
                root.post { categoriesView.requestFocus() }
                return true
            }
        }
        return false
    }

    override fun dismissPanel() {
        if (isPanelVisible) hidePanel()
    }

    fun hidePanel() {
        panel.visibility = View.GONE
        (requireActivity() as MainActivity).setNavRailPeek(false)
        animatePanels()
        if (rowItems.isNotEmpty()) {
            scrollToTop()
        } else {
            // No rows yet; park focus on the sort button.
            focusPending = true
            sortButton.requestFocus()
        }
    }

    // === Cards ===

    fun bindCard(
        view: View,
        card: VodCardItem,
        column: Int,
        continueMode: Boolean,
        onFocused: () -> Unit,
    ) {
        // These tags are what onPanelKey reads from the focused view.
        view.setTag(R.id.vod_col, column)
        view.setTag(R.id.vod_card, card)
        view.setTag(R.id.vod_continue, continueMode)
        view.findViewById<TextView>(R.id.card_title).text = card.title
        val ratingView: TextView = view.findViewById(R.id.rating)
        val rating = card.rating
        ratingView.setVisible(rating != null && rating > 0.0)
        if (rating != null && rating > 0.0) {
            // One decimal in the default locale, e.g. 7.46 shows as "7.5".
            ratingView.text = String.format("%.1f", rating)
        }
        val progressBar: ProgressBar = view.findViewById(R.id.progress)
        val progress = (card as? MovieCardItem)?.progress ?: 0f
        // The bar is hidden at 2% or less; the fraction is scaled by 1000, e.g. 0.375 becomes 375.
        progressBar.setVisible(progress > 0.02f)
        progressBar.progress = (progress * 1000f).toInt()
        bindCardPoster(view, card)
        view.setOnClickListener { openCard(card) }
        view.setOnLongClickListener {
            viewLifecycleOwner.lifecycleScope.launch { showCardActions(card, continueMode) }
            true
        }
        view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocused() }
        // Recycled views may keep a focus scale from a previous card, so it is reset unless this
        // view has focus.
        if (!view.isFocused) {
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }

    fun createCard(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vod_card, parent, false)
        // Uses the current cardWidth, so cards made before the first layout are zero-wide until
        // the adapter refresh in onViewCreated.
        view.layoutParams = ViewGroup.MarginLayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val posterWidth = cardWidth - view.paddingLeft - view.paddingRight
        // 2:3 poster box.
        view.findViewById<FrameLayout>(R.id.poster_box).layoutParams.height = posterWidth * 3 / 2
        return view
    }

    fun onCardFocused(
        card: VodCardItem,
        position: Int,
        shelf: Shelf?,
    ) {
        updateHero(card)
        updateCountText(position, shelf)
        // Fetch the next page when focus nears the end of the loaded items.
        if (shelf == null && position >= loadedItems.size - 14 && !allLoaded) {
            loadMore()
        }
    }

    // === Layout + data loading ===

    fun animatePanels() {
        if (!attached) return
        // The panel slides right by the nav rail's width, and the body by the rail plus panel
        // widths; both return to 0 when the panel is hidden.
        val showing = panel.visibility == View.VISIBLE
        val peek =
            if (showing) (requireActivity() as MainActivity).b.navRail.width.toFloat() else 0f
        // Slide both panes together.
        panel.animate().translationX(peek).setDuration(160).start()
        body.animate()
            .translationX(if (showing) peek + panel.width else 0f)
            .setDuration(160)
            .start()
    }

    fun scrollToTop() {
        list.setSelectedPosition(0)
        list.post { list.requestFocus() }
    }

    fun loadMore() {
        // Only one page load runs at a time; calls while one is active are ignored.
        if (loadJob?.isActive == true) return
        loadJob = viewLifecycleOwner.lifecycleScope.launch { loadNextPage() }
    }

    fun rebuildRows() {
        rowItems.clear()
        rowItems.addAll(shelves)
        // Rounds up: 15 items give 3 rows starting at 0, 7 and 14, and only the first row carries
        // the category name.
        val rowCount = (loadedItems.size + POSTERS_PER_ROW - 1) / POSTERS_PER_ROW
        for (row in 0 until rowCount) {
            rowItems.add(PosterRow(if (row == 0) selectedCategoryName else null, row * POSTERS_PER_ROW))
        }
        posterAdapter.notifyDataSetChanged()
    }

    suspend fun refreshRecentRow() {
        val updated = loadShelves()
        // Re-checked after the suspending load, since the view or category may have changed
        // meanwhile; shelves are compared by equality.
        if (attached && selectedCategoryId == ALL_ID && updated != shelves) {
            val sameSize = updated.size == shelves.size
            shelves = updated
            // Same shelf count means each shelf keeps its index, so only changed rows are
            // notified; otherwise the rows are rebuilt and focus returns to the top.
            if (sameSize) {
                updated.forEachIndexed { index, shelf ->
                    rowItems[index] = shelf
                    posterAdapter.notifyItemChanged(index)
                }
            } else {
                val hadFocus = list.hasFocus()
                rebuildRows()
                if (hadFocus) {
                    scrollToTop()
                }
            }
        }
    }

    suspend fun loadShelves(): List<Shelf> {
        val repos = repositories()
        val newEpisodes = loadNewEpisodes()
        val continueCards = loadContinueWatching()
        val favorites = loadFavorites()
        val recentCards: List<VodCardItem> =
            if (kind == MediaKind.MOVIE) {
                // The newest 90 titles across all categories (null category), page 0.
                repos.catalog.movies(null, "DATE_ADDED", 0, 90).map { MovieCardItem(it) }
            } else {
                repos.catalog.series(null, "DATE_ADDED", 0, 90).map { SeriesCardItem(it) }
            }
        // Cards with artwork first.
        val (withPoster, withoutPoster) = recentCards.partition { !it.posterUrl.isNullOrBlank() }
        val recent = (withPoster + withoutPoster).take(PINNED_LIMIT)
        // runCatching turns an ad load failure into a null ad, so the shelves still appear without
        // it.
        if (!adRequested) {
            adRequested = true
            ad =
                runCatching {
                    (requireContext().applicationContext as FenreVelApp).adManager.load(AdFormat.POSTER)
                }.getOrNull()
        }
        // listOfNotNull drops empty shelves while keeping the fixed order.
        return listOfNotNull(
            newEpisodes.takeIf { it.isNotEmpty() }
                ?.let { Shelf(NEW_ID, getString(R.string.vod_new_episodes), it, null) },
            continueCards.takeIf { it.isNotEmpty() }
                ?.let { Shelf(CONTINUE_ID, getString(R.string.vod_continue), it, null) },
            favorites.takeIf { it.isNotEmpty() }
                ?.let { Shelf(FAVORITES_ID, getString(R.string.vod_my_list), it, null) },
            recent.takeIf { it.isNotEmpty() }
                ?.let { Shelf(RECENT_ID, getString(R.string.vod_recently_added), it, ad) },
        )
    }

    suspend fun loadContinueWatching(): List<VodCardItem> {
        val repos = repositories()
        // At most 40 history entries of the current media kind.
        val entries = repos.history.recent(listOf(if (kind == MediaKind.MOVIE) "MOVIE" else "SERIES"), 40)
        val cards = ArrayList<VodCardItem>()
        for (entry in entries) {
            val card =
                if (kind == MediaKind.MOVIE) {
                    // Movies without a saved position or duration are skipped; progress is
                    // position / duration, e.g. 30 of 120 minutes gives 0.25.
                    if (entry.positionMs > 0L && entry.durationMs > 0L) {
                        VodLookup.movie(repos, entry.contentId)
                            ?.let { MovieCardItem(it, entry.positionMs.toFloat() / entry.durationMs) }
                    } else {
                        null
                    }
                } else {
                    VodLookup.series(repos, entry.contentId)?.let { SeriesCardItem(it) }
                }
            if (card != null) {
                cards.add(card)
            }
        }
        // distinctBy keeps the first card for each movie or series id.
        return cards.distinctBy { (it as? MovieCardItem)?.movie?.id ?: (it as? SeriesCardItem)?.series?.id }
    }

    suspend fun loadFavorites(): List<VodCardItem> {
        val repos = repositories()
        val history = repos.history
        val favorites =
            history.database.favoriteDao()
                .list(history.profiles.activeProfileId(), if (kind == MediaKind.MOVIE) "MOVIE" else "SERIES")
        val cards = ArrayList<VodCardItem>()
        for (favorite in favorites) {
            val card =
                if (kind == MediaKind.MOVIE) {
                    // Favorites show no progress bar.
                    VodLookup.movie(repos, favorite.contentId)?.let { MovieCardItem(it, 0f) }
                } else {
                    VodLookup.series(repos, favorite.contentId)?.let { SeriesCardItem(it) }
                }
            if (card != null) {
                cards.add(card)
            }
        }
        return cards.distinctBy { (it as? MovieCardItem)?.movie?.id ?: (it as? SeriesCardItem)?.series?.id }
    }

    suspend fun loadNewEpisodes(): List<VodCardItem> {
        // Only series have new episodes; movies get an empty shelf, which loadShelves drops.
        if (kind != MediaKind.SERIES) return emptyList()
        val repos = repositories()
        val entries = NewEpisodes.pending(requireContext().applicationContext)
        val cards = ArrayList<SeriesCardItem>()
        for (entry in entries) {
            val card = VodLookup.series(repos, entry.seriesId)?.let { SeriesCardItem(it) }
            if (card != null) {
                cards.add(card)
            }
        }
        return cards.distinctBy { it.series.id }
    }

    /** The card's list and continue-watching actions (MENU or a long press); [continueMode] offers "forget". */
    suspend fun showCardActions(card: VodCardItem, continueMode: Boolean) =
        CreateProfileAction(repositories().profiles, "", "", continueMode).showActions(this, card, continueMode)

    /** Fetches [movie]'s details (artwork) from its playlist once; the hero shows them while [card] keeps focus. */
    suspend fun loadHeroDetails(movie: MovieEntity, card: VodCardItem) {
        val playlists = repositories().playlistRepository
        // A lookup or network failure, or a missing playlist, leaves the hero as it is and caches
        // nothing.
        val details = runCatching {
            withContext(Dispatchers.IO) {
                playlists.getById(movie.playlistId)?.let { playlists.providerFactory.createSource(it, null).onModelResult(movie) }
            }
        }.getOrNull() ?: return
        // Cached so a later focus on this movie binds the details directly and updateHero does not
        // fetch again.
        posterOverrides[movie.id] = details
        // Bound only if the card still has focus; otherwise the details wait in the cache.
        if (attached && heroItem == card) hero.bind(card, details)
    }

    /**
     * Repositories come from the application object's graph, so they outlive this fragment.
     */
    fun repositories(): AppComponent = (requireContext().applicationContext as FenreVelApp).getGraph()

    fun selectCategory(category: VodCategory) {
        selectedCategoryId = category.id
        selectedCategoryName = category.name
        // Total item count reported by the category, if known.
        pendingPosition = category.count
        pageIndex = 0
        allLoaded = false
        // Cancelling the in-flight page keeps its results from being appended to the new
        // category's items.
        loadJob?.cancel()
        loadedItems.clear()
        shelves = emptyList()
        rebuildRows()
        // With nothing loaded this clears the count text.
        updateCountText(-1, null)
        loadMore()
    }

    fun updateCountText(
        position: Int,
        shelf: Shelf?,
    ) {
        if (shelf != null) {
            // The ad counts as one extra slot: 12 cards plus an ad at position 0 reads "1 / 13".
            count.text = "${position + 1} / ${shelf.cards.size + if (shelf.ad != null) 1 else 0}"
            return
        }
        val loaded = loadedItems.size
        if (loaded == 0) {
            count.text = ""
            return
        }
        // Example: 50 loaded with a count of 200 gives "/ 200"; with no count and more pages it
        // gives "+50". coerceIn turns position -1 into the first item.
        val total =
            pendingPosition?.takeIf { it >= loaded }?.toString()
                ?: if (allLoaded) loaded.toString() else "+$loaded"
        count.text = "${position.coerceIn(0, loaded - 1) + 1} / $total"
    }

    fun updateHero(card: VodCardItem) {
        // Cards are compared by equality, so re-focusing the same card causes no re-bind or fetch.
        if (card == heroItem) return
        heroItem = card
        val movie = (card as? MovieCardItem)?.movie
        // Prefer details already fetched for this movie.
        val base = movie?.let { posterOverrides[it.id] ?: it }
        hero.bind(card, base)
        heroJob?.cancel()
        // Details are fetched only when nothing is cached and the poster or backdrop is missing;
        // any earlier fetch was cancelled just above.
        if (movie != null && movie.id !in posterOverrides && (movie.poster == null || movie.backdrop == null)) {
            heroJob =
                viewLifecycleOwner.lifecycleScope.launch {
                    loadHeroDetails(movie, card)
                }
        }
    }
}

private const val ARG_KIND = "kind"

// History and favorite rows as the shelves read them; refs are "playlistId:sourceKey".
private val Favorite.contentId: String get() = key
/**
 * Exposes the entry's key as contentId, so history rows and favorites are looked up the same way.
 */
private val DownloadEntry.contentId: String get() = key
/**
 * Exposes the stored position as positionMs for the progress calculation in loadContinueWatching.
 */
private val DownloadEntry.positionMs: Long get() = position
