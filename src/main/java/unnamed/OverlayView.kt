package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import com.fenrevel.player.R
import java.text.DateFormat
import java.util.Calendar

/**
 * The player overlay over the full-screen video: the top bar (group, date, clock), the info panel
 * with the programme and badges, the channel list with the schedule beside it, the error panel and
 * the menu of action and quick rows. It hides itself after [hideDelayMs] without interaction.
 */
class OverlayView(@JvmField val root: FrameLayout) {
    @JvmField val group: TextView = root.findViewById(R.id.ov_group)
    @JvmField val date: TextView = root.findViewById(R.id.ov_date)
    @JvmField val clock: TextView = root.findViewById(R.id.ov_clock)
    @JvmField val clockFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(root.context)
    @JvmField val numberText: TextView = root.findViewById(R.id.ov_number)
    @JvmField val topPanel: View = root.findViewById(R.id.ov_top)
    @JvmField val infoPanel: View = root.findViewById(R.id.ov_bottom)
    @JvmField val knob: View = root.findViewById(R.id.ov_knob)
    @JvmField val errorPanel: View = root.findViewById(R.id.ov_error)
    @JvmField val channelsPanel: View = root.findViewById(R.id.ov_channels)
    @JvmField val grid: VerticalGridView = root.findViewById(R.id.ov_channels_list)
    @JvmField val detailsPanel: View = root.findViewById(R.id.ov_sched)
    @JvmField val scheduleList: VerticalGridView = root.findViewById(R.id.ov_sched_list)
    @JvmField val emptyView: View = root.findViewById(R.id.ov_sched_empty)
    @JvmField val programmeCard: View = root.findViewById(R.id.ov_prog_card)
    @JvmField val menuPanel: View = root.findViewById(R.id.ov_menu)
    @JvmField val actionRow: HorizontalGridView = root.findViewById(R.id.ov_actions)
    @JvmField val quickRow: HorizontalGridView = root.findViewById(R.id.ov_quick)

    /** The user's accent colour, used for what is on air now. */
    @JvmField val activeColor = LazyValue { AppUtils.loadAccent(root.context).color }

    @JvmField val actionAdapter = PlayerListAdapter(this, 0)
    @JvmField val quickAdapter = PlayerListAdapter(this, 1)
    @JvmField val listAdapter = PlayerListAdapter(this, 1)
    @JvmField val sideAdapter = ContentAdapter(this, 1)
    @JvmField val scheduleAdapter = PlayerListAdapter(this, 2)

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var hideDelayMs = 5000L
    @JvmField val hideTask = HideRunnable { hideAll() }

    /** The channels of the list; the ad, when there is one, sits between them at [adPosition]. */
    @JvmField var rows: List<ChannelItemRow> = emptyList()
    var channels: List<ChannelItemRow> by this::rows
    @JvmField var ad: Ad? = null
    /** Set once the shown ad has been reported, so it is counted once however often it is bound. */
    @JvmField var adReported = false
    /** The programme on air now, by guide id. */
    @JvmField var programmes: Map<String, Programme> = emptyMap()
    /** Position focused in the channel list, -1 for none. */
    @JvmField var focusedIndex = -1
    /** The channel whose schedule is shown. */
    @JvmField var currentRow: ChannelItemRow? = null

    /** Given the index in [channels] of a channel picked in the list. */
    @JvmField var itemCallback: Transformer? = null

    // The names the channel list loader uses for the same state.
    var featured: Ad? by this::ad
    var featuredShown: Boolean by this::adReported
    var nowNext: Map<String, Programme> by this::programmes
    var focusIndex: Int by this::focusedIndex
    var onSelect: Transformer? by this::itemCallback
    var currentPosition: Int by this::focusedIndex
    var scheduleChannel: ChannelItemRow? by this::currentRow
    var currentProgrammes: Map<String, Programme> by this::programmes

    fun isSpecialPosition(position: Int): Boolean = isAdRow(position)

    fun hide() = hideAll()

    fun dismiss() = hideAll()

    fun update(selectedKey: String?, items: List<PlayerMenuItem>) = showMenu(selectedKey, items)

    fun show(selectedKey: String?, items: List<PlayerMenuItem>) = showMenu(selectedKey, items)

    fun channelIndexAt(position: Int): Int = toRowIndex(position)

    /** The channel row index a clicked list position stands for, as the row click hands it to [onSelect]. */
    fun itemAt(position: Int): Int = toRowIndex(position)

    // The ad row's names in the channel list's focus listener: while the ad is focused the
    // schedule header shows it, with no empty text and no programme card.
    fun canDisplay(position: Int): Boolean = isAdRow(position)
    fun positionToIndex(position: Int): Int = toRowIndex(position)
    @JvmField val adGroup: View = emptyView
    @JvmField val adContainer: View = programmeCard
    /** The ad the schedule header last took over from; the focus listener clears it. */
    @JvmField var currentAd: Ad? = null
    val view: FrameLayout get() = root

    @JvmField var onQuickAction: (() -> Any?)? = null
    @JvmField var onMenuAction: (() -> Any?)? = null
    @JvmField var onRetry: (() -> Any?)? = null
    @JvmField var onHidden: (() -> Any?)? = null
    @JvmField var onErrorDetails: (() -> Any?)? = null
    @JvmField var onChannelPick: (() -> Any?)? = null
    @JvmField var onChannelsClosed: (() -> Any?)? = null
    @JvmField var onScheduleAction: (() -> Any?)? = null
    @JvmField var onSeek: Any? = null

    // The row handlers the list rows call (ActionClickListener): a menu row, a quick-row card and
    // a programme of the shown schedule.
    @JvmField var primaryAction: MainActivityAction? = null
    @JvmField var secondaryAction: MainActivityAction? = null
    @JvmField var rowListener: RowActionListener? = null

    init {
        actionRow.adapter = actionAdapter
        quickRow.adapter = quickAdapter
        grid.adapter = sideAdapter
        scheduleList.adapter = scheduleAdapter
        root.findViewById<View>(R.id.ov_error_retry).setOnClickListener { onRetry?.invoke() }
        root.findViewById<View>(R.id.ov_error_details).setOnClickListener { onErrorDetails?.invoke() }
    }

    private val adPosition: Int get() = minOf(3, channels.size)

    fun isAdRow(position: Int): Boolean = ad != null && position == adPosition

    /** The index in [channels] of list position [position]: positions after the ad move up by one. */
    fun toRowIndex(position: Int): Int = if (ad != null && position > adPosition) position - 1 else position

    fun isMenuShown(): Boolean = menuPanel.visibility == View.VISIBLE

    fun isChannelsShown(): Boolean = channelsPanel.visibility == View.VISIBLE

    /** Shows the top bar and info panel; [focusChannels] also opens the channel list and focuses it. */
    fun showPanel(focusChannels: Boolean) {
        root.visibility = View.VISIBLE
        topPanel.visibility = View.VISIBLE
        infoPanel.visibility = View.VISIBLE
        if (focusChannels) {
            channelsPanel.visibility = View.VISIBLE
            grid.requestFocus()
        }
        resetAutoHide()
    }

    /** Opens the menu with [items], focusing the entry whose key is [selectedKey] if given. */
    fun showMenu(selectedKey: String?, items: List<PlayerMenuItem>) {
        actionAdapter.items = items
        actionAdapter.notifyDataSetChanged()
        menuPanel.visibility = View.VISIBLE
        val index = items.indexOfFirst { it.key == selectedKey }
        actionRow.setSelectedPosition(if (index >= 0) index else 0)
        actionRow.requestFocus()
        resetAutoHide()
    }

    fun hideMenu() {
        menuPanel.visibility = View.GONE
    }

    /** Closes every panel and the menu, and tells [onHidden]. */
    fun hideAll() {
        handler.removeCallbacks(hideTask)
        val channelsWereShown = isChannelsShown()
        topPanel.visibility = View.GONE
        infoPanel.visibility = View.GONE
        channelsPanel.visibility = View.GONE
        detailsPanel.visibility = View.INVISIBLE
        menuPanel.visibility = View.GONE
        if (channelsWereShown) onChannelsClosed?.invoke()
        onHidden?.invoke()
    }

    /** false hides the whole overlay. */
    fun setVisible(visible: Boolean) {
        if (visible) showPanel(false) else hideAll()
    }

    /** Restarts the countdown after which the overlay hides. */
    fun resetAutoHide() {
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, hideDelayMs)
    }

    /** Shows [text] in the badge [id], or hides the badge when there is no text. */
    fun setBadge(text: String?, id: Int) {
        val badge = root.findViewById<TextView>(id)
        badge.text = text ?: ""
        badge.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** Clears the channel list's state before it is filled again. */
    fun reset() {
        channels = emptyList()
        ad = null
        adReported = false
        programmes = emptyMap()
        focusedIndex = -1
        currentRow = null
    }

    /** Fills the programme card beside the schedule; a null programme hides it. */
    fun showProgramme(programme: Programme?) {
        if (programme == null) {
            programmeCard.visibility = View.INVISIBLE
            return
        }
        val now = System.currentTimeMillis()
        root.findViewById<TextView>(R.id.ov_prog_title).text = programme.title
        root.findViewById<TextView>(R.id.ov_prog_time).text =
            ViewUtils.formatDate(programme.startMs) + "  " + ViewUtils.formatTimeRange(programme.startMs, programme.endMs)
        root.findViewById<TextView>(R.id.ov_prog_desc).text = programme.description ?: ""
        val progress = progressFor(programme, now)
        val bar = root.findViewById<ProgressBar>(R.id.ov_prog_progress)
        bar.visibility = if (progress == null) View.INVISIBLE else View.VISIBLE
        bar.progress = progress ?: 0
        val left = root.findViewById<TextView>(R.id.ov_prog_left)
        left.text = if (progress == null) "" else
            root.context.getString(R.string.player_minutes_left, ((programme.endMs - now) / 60000L + 1L).toInt())
        programmeCard.visibility = View.VISIBLE
    }

    companion object {
        /** Days since the epoch in the device's time zone, so two times on the same local day match. */
        @JvmStatic
        fun dayIndex(ms: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = ms
            val offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
            return Math.floorDiv(ms + offset, 86_400_000L).toInt()
        }

        /** How far [programme] has run at [now], 0 to 1000, or null when it is not on air. */
        @JvmStatic
        fun getProgress(programme: Programme?, now: Long): Int? = progressFor(programme, now)

        @JvmStatic
        fun progressFor(programme: Programme?, now: Long): Int? {
            if (programme == null || !programme.isAiringAt(now)) return null
            val length = (programme.endMs - programme.startMs).coerceAtLeast(1L)
            return ((now - programme.startMs) * 1000L / length).toInt().coerceIn(0, 1000)
        }
    }
}
