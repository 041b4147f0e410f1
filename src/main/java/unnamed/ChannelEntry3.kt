package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search screen: channels, programmes, movies and series matching the typed query, and the
 * search history while the query is empty.
 */
class ChannelEntry3 : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {
    @JvmField val resultsAdapter = SearchRows(ListRowPresenter())
    @JvmField var historyAdapter: ArrayObjectAdapter? = null
    @JvmField var currentQuery = ""
    val query: String get() = currentQuery
    val rowsFragment: RowsSupportFragment? get() = rowsSupportFragment
    // Whether BACK went down while the search bar had focus; MainActivity reads it on BACK up.
    @JvmField var backFromSearchBar = false
    private val handler = Handler(Looper.getMainLooper())
    @JvmField val G0: Handler = handler
    private var pendingQuery: Runnable? = null
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchResultProvider(this)
        // A clicked result goes to the search results' click handler, as a one-row list.
        setOnItemViewClickedListener { _, item, _, _ ->
            val results = ResultsAdapter().apply { items.add(ResultEntry(0, item)); listener = ResultClickListener(this@ChannelEntry3) }
            ClickActionHandler(ResultViewHolder(requireView(), results), results.items[0], 1.toByte()).onClick(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyQuery(currentQuery, false)
    }

    override fun onDestroyView() {
        pendingQuery?.let(handler::removeCallbacks)
        super.onDestroyView()
    }

    override fun getResultsAdapter(): ObjectAdapter = resultsAdapter

    override fun onQueryTextChange(newQuery: String): Boolean {
        // Typing searches once the keys pause, not on every key.
        pendingQuery?.let(handler::removeCallbacks)
        val task = PendingRunnable(this, newQuery, 19.toByte())
        pendingQuery = task
        handler.postDelayed(task, TYPING_PAUSE_MS)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        pendingQuery?.let(handler::removeCallbacks)
        applyQuery(query, true)
        return true
    }

    /** Shows the results for [query], or the history when it is blank; [refresh] also saves it to the history. */
    fun applyQuery(query: String, refresh: Boolean) {
        currentQuery = query
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            if (query.isBlank()) {
                SearchHistoryLambda(this@ChannelEntry3, 1.toByte()).invoke()
            } else {
                with(SearchResultsLoader(this@ChannelEntry3, refresh, query)) { load() }
            }
        }
    }

    fun h0(query: String, refresh: Boolean) = applyQuery(query, refresh)

    /** Puts a past query back into the search bar; [submit] runs it at once. */
    fun openHistoryEntry(query: String, submit: Boolean) = setSearchQuery(query, submit)

    fun getHostActivity(): BaseActivity? = activity as BaseActivity?

    fun resolveString(id: Int): String = getString(id)

    fun getFormattedString(id: Int, arg: Any?): String = getString(id, arg)

    fun findViewModel(): AppComponent = ViewModelHolder.fromFragment(this)

    /** The remove / clear menu of a history entry. */
    fun historyMenu(item: HistoryItem) {
        val activity = getHostActivity() ?: return
        Brand.showSideMenu(
            activity, item.query,
            listOf(
                MenuItem2("remove", getString(R.string.search_history_remove)),
                MenuItem2("clear", getString(R.string.search_history_clear)),
            ),
            null, ActionDispatcher2(this, activity, item, 0.toByte()),
        )
    }

    companion object {
        // Read by callbacks only to make sure the class is initialised.
        const val DEFAULT_ID = 0
        const val MODE = 0
        const val initMarker = 0
        const val SEARCH_MODE = 0
        const val DEFAULT_VALUE = 0
        private const val TYPING_PAUSE_MS = 300L
    }
}

/** The grid of a rows fragment, null before its view exists. */
val RowsSupportFragment.gridView: VerticalGridView? get() = verticalGridView
