/*
 * Shows the details of a movie or series and wires its playback, download, side-menu and ad
 * actions. onCreate binds the scroll, actions, seasons and status views, then runs
 * VodDetailsLoader2 as a coroutine on this activity, which fills the shared state fields. Other
 * coroutines such as DetailsRefreshTask and EpisodeClickHandler read that state through alias
 * getters. Episode and download menus are lists of MenuItem2 with string keys such as "dl_pause",
 * and runDownloadAction turns those keys into download-manager calls. Resume and episode lookups
 * match watch-history keys that start with "playlistId:sourceKey#".
 */
package com.fenrevel.player.ui.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.ui.downloads.DownloadsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdPanelHelper
import unnamed.AdPlacement
import unnamed.BaseActivity
import unnamed.Brand
import unnamed.handleAdClick
import unnamed.CardLayoutParams
import unnamed.DetailsRefreshTask
import unnamed.DownloadEntry
import unnamed.DownloadItem
import unnamed.DownloadStatusText
import unnamed.DownloadMenuListener
import unnamed.EpisodeAdapter
import unnamed.EpisodeClickHandler
import unnamed.EpisodeEntity
import unnamed.EpisodeItem
import unnamed.EpisodeKeys
import unnamed.MenuItem2
import unnamed.MoreLikeAdapter
import unnamed.MovieCardItem
import unnamed.EpisodeCardItem
import unnamed.MovieEntity
import unnamed.ProgressInfo
import unnamed.SeasonGroup
import unnamed.StringUtil
import unnamed.VodDetailsLoader2
import unnamed.ViewUtils

class VodDetailsActivity : BaseActivity() {

    /**
     * Back first closes an open side menu, then an ad panel, on key-up. While either overlay is
     * present, every other Back event is consumed before it reaches super. For example, with a
     * menu open, Back-down is swallowed by the check below, and Back-up removes the menu.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                val root = findViewById<FrameLayout>(android.R.id.content)
                val sideMenu = root.findViewWithTag<View>("iw_side_menu")
                if (sideMenu != null) {
                    // The side menu keeps the view to refocus under R.id.title
                    (sideMenu.getTag(R.id.title) as? View)?.requestFocus()
                    findViewById<FrameLayout>(android.R.id.content).removeView(sideMenu)
                    return true
                }
                // A true result means a panel was closed, so this Back press goes no further.
                if (AdPanelHelper.removeAdPanel(this)) {
                    return true
                }
            }
            // This also runs on ACTION_DOWN, so a lone key-down cannot reach the default Back
            // handling while an overlay is shown.
            val rootView = findViewById<FrameLayout>(android.R.id.content)
            if (rootView.findViewWithTag<View>("iw_side_menu") != null) {
                return true
            }
            if (AdPanelHelper.getContentFrame(this).findViewWithTag<View>("iw_ad_panel") != null) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * These fields are filled by the loader and refresh coroutines and read by the menu and
     * playback code below.
     */
    var movie: MovieEntity? = null
    var episode: EpisodeItem? = null
    @JvmField
    var seasons: List<SeasonGroup> = emptyList()
    var download: DownloadItem? = null
    var downloadProgress: ProgressInfo? = null

    lateinit var scrollView: ScrollView
    lateinit var actionsLayout: LinearLayout
    lateinit var seasonsLayout: LinearLayout
    lateinit var statusView: TextView
    // The names the loaders and action builders read.
    val actions get() = actionsLayout
    val seasonsBox get() = seasonsLayout
    val status get() = statusView
    var pendingResume = false
    var inWatchlist = false
    // The same state under the names the VOD coroutines read.
    val series get() = episode
    val episodes get() = seasons
    val downloadItem get() = download
    val downloadState get() = downloadProgress
    val isMarkedFavorite get() = inWatchlist

    // The framework's Activity holds a hidden final isResumed(); these accessors keep other JVM names.
    @get:JvmName("isResumedFlag") @set:JvmName("setResumedFlag")
    var isResumed = false
    /**
     * This shares its backing flag with isResumed, so setting either one changes both.
     */
    var isLoaded: Boolean
        get() = isResumed
        set(value) { isResumed = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_details)
        scrollView = findViewById(R.id.scroll)
        actionsLayout = findViewById(R.id.actions)
        seasonsLayout = findViewById(R.id.seasons)
        statusView = findViewById(R.id.status)
        // The loader object is itself the coroutine body, so it runs in lifecycleScope and is
        // cancelled with the activity.
        lifecycleScope.launch(block = VodDetailsLoader2(this))
    }


    override fun onResume() {
        super.onResume()
        // Nothing is refreshed until the flag is true, so a resume that comes before it is set
        // does no refresh work.
        if (isResumed) {
            refreshState(true)
            if (episode != null) {
                lifecycleScope.launch { loadEpisodeMap() }
            }
        }
    }
    /**
     * Queues the movie for download on the IO dispatcher, using the id "playlistId:streamId". It
     * then shows a toast built from the enqueue result, the current paused state and the first
     * settings value.
     */
    suspend fun startPlayback(target: MovieEntity) {
        val app = ViewUtils.getApp(this)
        val components = app.graph
        val start = components.downloadManager
        val button = withContext(Dispatchers.IO) {
            start.enqueueDownload(
                id = StringUtil.join(target.playlistId, ":", target.streamId),
                contentType = "MOVIE",
                sourceId = target.playlistId,
                name = target.title,
                poster = target.poster ?: target.fallbackPoster,
                streamId = target.streamId,
                url = target.url,
                rating = target.rating,
                category = target.category,
                // The movies table stores no language.
                lang = null,
            )
        }
        // This is a snapshot of the paused state taken at this moment, not a subscription.
        var progress = start.pausedFlow.value
        // first() suspends until settings emits once, then stops collecting.
        var queue = components.settings.first()
        ViewUtils.showToast(this, DownloadStatusText.getResultMessage(this, button, progress, queue))
    }
    /**
     * Maps a download's status to its actions, and dl_open always comes last. For example, FAILED
     * gives retry (keyed dl_resume), cancel and open. An unknown status gives only dl_open.
     */
    fun buildDownloadMenu(item: DownloadItem): ArrayList<MenuItem2> {
        val menuItems = ArrayList<MenuItem2>()
        when (item.status) {
            "PAUSED" -> {
                menuItems.add(MenuItem2("dl_resume", getString(R.string.dl_resume)))
                menuItems.add(MenuItem2("dl_delete", getString(R.string.dl_cancel)))
            }
            "QUEUED", "DOWNLOADING" -> {
                menuItems.add(MenuItem2("dl_pause", getString(R.string.dl_pause)))
                menuItems.add(MenuItem2("dl_delete", getString(R.string.dl_cancel)))
            }
            "READY" -> {
                menuItems.add(MenuItem2("dl_delete", getString(R.string.dl_delete_download)))
            }
            "FAILED" -> {
                menuItems.add(MenuItem2("dl_resume", getString(R.string.dl_retry)))
                menuItems.add(MenuItem2("dl_delete", getString(R.string.dl_cancel)))
            }
            else -> {}
        }
        menuItems.add(MenuItem2("dl_open", getString(R.string.dl_open_downloads)))
        return menuItems
    }
    /**
     * Builds the per-episode side menu in this order: play, then either "download episode" or the
     * download's own actions, then "download season" when the episode's season is found, and
     * finally open downloads. The download actions drop their dl_open so it appears only once, at
     * the end. For example, a DOWNLOADING episode gives play, pause, cancel, season and open.
     */
    fun showEpisodeMenu(item: EpisodeItem, ep: EpisodeEntity) {
        val download = downloadsByKey[EpisodeKeys.key(item, ep)]
        val season = seasons.find { it.number == ep.season }
        val menuItems = ArrayList<MenuItem2>()
        menuItems.add(MenuItem2("play", getString(R.string.dl_episode_menu_play)))
        if (download == null) {
            menuItems.add(MenuItem2("dl_episode", getString(R.string.dl_download_episode)))
        } else {
            val dlMenu = buildDownloadMenu(download)
            for (menuItem in dlMenu) {
                if (menuItem.key != "dl_open") {
                    menuItems.add(menuItem)
                }
            }
        }
        if (season != null) {
            menuItems.add(MenuItem2("dl_season", getString(R.string.dl_download_season, season.number, season.episodes.size)))
        }
        menuItems.add(MenuItem2("dl_open", getString(R.string.dl_open_downloads)))
        // The detail line under the title appears only when a download exists.
        val subText = download?.let {
            val app3 = ViewUtils.getApp(this).graph
            DownloadStatusText.getDetailText(this, it, null, app3.downloadManager.pausedFlow.value, app3.downloadManager.daysUntilExpiry(it), null)
        }
        Brand.showSideMenu(this, EpisodeKeys.title(item, ep), menuItems, subText, DownloadMenuListener(this, ep, season, download, item, EpisodeKeys.key(item, ep)))
    }
    val menuItems = ArrayList<MenuItem2>()
    /**
     * Watch-history entries of the current series, keyed by episode key and filled by
     * loadEpisodeMap.
     */
    var episodesByKey = emptyMap<String, DownloadEntry>()
    /**
     * Download items keyed by the same episode key that showEpisodeMenu builds with
     * EpisodeKeys.key.
     */
    var downloadsByKey = emptyMap<String, DownloadItem>()
    val episodeAdapters = ArrayList<EpisodeAdapter>()

    fun app(): FenreVelApp = application as FenreVelApp

    fun showMessage(text: String) = ViewUtils.showToast(this, text)

    suspend fun prepareEpisodes() = loadEpisodeMap()

    /**
     * Keeps only the history entries of the current series. For example, playlistId 7 and
     * sourceKey 42 give the prefix "7:42#". With no series this returns without touching the map.
     * If two entries share a key, associateBy keeps the later one.
     */
    suspend fun loadEpisodeMap() {
        val item = episode ?: return
        val prefix = "${item.playlistId}:${item.sourceKey}#"
        val app = ViewUtils.getApp(this).graph
        val entries = app.cueTimeline.queryHistoryByKinds(listOf("EPISODE"), 2000)
        val filtered = entries.filter { it.key.startsWith(prefix) }
        episodesByKey = filtered.associateBy { it.key }
    }
    /**
     * Action keys not listed here are ignored. Only a delete shows a confirmation toast.
     */
    suspend fun runDownloadAction(action: String, target: DownloadItem) {
        val graph = ViewUtils.getApp(this).graph
        when (action) {
            "dl_delete" -> {
                graph.downloadManager.deleteDownload(target.id)
                ViewUtils.showToast(this, getString(R.string.dl_msg_deleted))
            }
            "dl_pause" -> graph.downloadManager.pauseDownload(target.id)
            "dl_resume" -> graph.downloadManager.resumeDownload(target.id)
            "dl_open" -> {
                startActivity(Intent(this, DownloadsActivity::class.java))
            }
        }
    }

    fun playEpisode(entry: EpisodeEntity) {
        lifecycleScope.launch(block = EpisodeClickHandler(this, entry))
    }

    /** An episode as the provider lists it: a download of it first, else its stream (ActionClickListener kind 15). */
    fun playEpisode(details: unnamed.EpisodeDetails) {
        lifecycleScope.launch { unnamed.ContentLoadCoroutine().playEpisode(this@VodDetailsActivity, details) }
    }

    fun refreshState(force: Boolean) {
        lifecycleScope.launch(block = DetailsRefreshTask(this, force))
    }
    /**
     * Looks up the position under "playlistId:sourceKey" first. If that gives zero or less, it
     * falls back to the movie's numeric id.
     */
    suspend fun loadResumePosition(target: MovieEntity): Long? {
        val history = ViewUtils.getApp(this).graph.cueTimeline
        var entry = history.loadPosition("MOVIE", StringUtil.join(target.playlistId, ":", target.sourceKey))
        if (entry <= 0L) {
            entry = history.loadPosition("MOVIE", target.id.toString())
        }
        return entry
    }

    suspend fun resumePosition(target: MovieEntity): Long = loadResumePosition(target) ?: 0L

    /**
     * Fills the "more like this" row from the movie's or series' category. It does nothing when
     * there is no category, the category is blank, nothing is found or the activity is finishing.
     */
    suspend fun loadMoreLikeThis() {
        val current = movie
        val currentEpisode = episode
        val app = ViewUtils.getApp(this).graph
        val url = current?.categoryName ?: currentEpisode?.categoryName ?: return
        if (url.isBlank()) return
        val provider = app.catalog
        val items: List<Any>
        if (current != null) {
            // Fetching 21 leaves 20 cards after the current title is filtered out.
            val fetched = provider.fetchMovies(url, "DEFAULT", 0, 21)
            items = fetched.filter { it.id != current.id }.take(20).map { MovieCardItem(it) }
        } else {
            val fetched = provider.fetchEpisodes(url, "DEFAULT", 0, 21)
            // currentEpisode is non-null here, because with no movie the category could only have
            // come from the episode.
            items = fetched.filter { it.id != currentEpisode!!.id }.take(20).map { EpisodeCardItem(it) }
        }
        if (items.isEmpty() || isFinishing) return
        val grid = findViewById<HorizontalGridView>(R.id.more_like_this)
        // Cards are 124dp wide with 12dp spacing. At density 2 that is 248px and 24px.
        val width = (124 * resources.displayMetrics.density).toInt()
        val sizeInPx = (12 * resources.displayMetrics.density).toInt()
        grid.setItemSpacing(sizeInPx)
        // One sample card is measured at the exact width with free height, so the grid can be
        // sized to fit a card plus its padding.
        val possible = createPosterCard(grid, width)
        possible.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val lp = grid.layoutParams
        lp.height = grid.paddingTop + possible.measuredHeight + grid.paddingBottom
        grid.layoutParams = lp
        grid.adapter = MoreLikeAdapter(this, items, width)
        ViewUtils.setVisible(findViewById<View>(R.id.more_title), true)
        ViewUtils.setVisible(grid, true)
    }
    suspend fun findNextEpisode() = resolveResumeEpisode()

    /**
     * Returns the episode to start and whether to resume inside it. With no matching history, or a
     * history key missing from the seasons, it returns the first episode and false. Otherwise it
     * returns the last-watched episode and true. In the case below it returns the next one, or the
     * last episode if that was the final one, and false. For example, at index 3 of 4 episodes,
     * getOrNull(4) is null, so the last episode is used.
     */
    suspend fun resolveResumeEpisode(): Pair<EpisodeEntity?, Boolean> {
        val ep = episode ?: return Pair(null, false)
        val history = ViewUtils.getApp(this).graph.cueTimeline
        val prefix = "${ep.playlistId}:${ep.sourceKey}#"
        val entries = history.queryHistoryByKinds(listOf("EPISODE"), 50)
        // The first matching entry is taken in the order that queryHistoryByKinds returns, from at
        // most 50 entries.
        val lastWatchedEntry = entries.firstOrNull { it.key.startsWith(prefix) }
        val allEps = seasons.flatMap { it.episodes }
        if (lastWatchedEntry == null) return Pair(allEps.firstOrNull(), false)
        val lastKey = lastWatchedEntry.key
        val idx = allEps.indexOfFirst { EpisodeKeys.key(ep, it) == lastKey }
        if (idx < 0) return Pair(allEps.firstOrNull(), false)
        // No stored position but a known duration: move on to the following episode
        val next = if (!(lastWatchedEntry.position == 0L && lastWatchedEntry.duration > 0L)) {
            Pair(allEps[idx], true)
        } else {
            Pair(allEps.getOrNull(idx + 1) ?: allEps.last(), false)
        }
        return next
    }
    /**
     * Shows a details-placement ad when one is allowed. Any earlier ad view in the slot is
     * replaced, and the display is reported after the view is visible.
     */
    suspend fun loadAd() {
        val app = applicationContext as FenreVelApp
        val ad = app.ads.checkAdAllowed(AdPlacement.DETAILS)
        if (ad == null || isFinishing) return
        val host = findViewById<FrameLayout>(R.id.ad_slot)
        val view = LayoutInflater.from(this).inflate(R.layout.item_ad_details, host, false)
        Brand.bindAdView(view, ad, 0)
        view.setOnClickListener { Brand.handleAdClick(this, ad) }
        host.removeAllViews(); host.addView(view)
        ViewUtils.setVisible(host, true)
        Brand.reportAdEvent(this, ad, AdPlacement.DETAILS)
    }
    companion object {
        const val NO_FLAGS = 0x000
        /** The same empty flag set under the name the resumed continuations read. */
        const val staticTag = NO_FLAGS
        /**
         * Inflates a card at the given width and wrap-content height (-2). Its poster box is given
         * a 2:3 ratio from the width inside the padding. For example, a width of 248 with 8px
         * padding on each side gives 232, so the height is 348.
         */
        @JvmStatic
        fun createPosterCard(parent: ViewGroup, width: Int): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_card, parent, false)
            view.layoutParams = CardLayoutParams(width, -2)
            val posterBox = view.findViewById<FrameLayout>(R.id.poster_box)
            val contentWidth = width - view.paddingLeft - view.paddingRight
            posterBox.layoutParams.height = contentWidth * 3 / 2
            return view
        }
    }
}
