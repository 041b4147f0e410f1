/*
 * Runs the main screen. Browse screens are swapped into a content frame beside a nav rail, and one
 * PlayerView is either laid over the current screen's preview slot or stretched to full screen
 * under an info overlay in player mode. Playback state comes from the shared PlaylistWizardViewModel,
 * whose nowPlaying value decides what the overlay, menus and spinner show. Every key passes
 * through dispatchKeyEvent, which tries dialogs, then panels laid over the content, then
 * player-mode actions, then the shown screen and the rail edge. Lifecycle callbacks pause or stop
 * playback in the background and restore it on return. They also undo any display-mode switch and
 * recreate the activity when the theme or language changes.
 */
package com.fenrevel.player.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import coil.load

import com.fenrevel.player.R
import com.fenrevel.player.ui.common.LogoLoader
import com.fenrevel.player.ui.guide.EpgGridView
import com.fenrevel.player.ui.multiview.MultiviewActivity
import com.fenrevel.player.ui.nav.NavRail
import com.fenrevel.player.ui.profiles.ProfilesActivity

import java.util.Date

import kotlinx.coroutines.launch

import unnamed.Action
import unnamed.ActivityMainBinding
import unnamed.ActivityTask
import unnamed.PlaylistWizardViewModel
import unnamed.AdPanelHelper
import unnamed.AppLanguage
import unnamed.AppTheme
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.CatchupRules
import unnamed.ChannelItemRow
import unnamed.ChannelListTask
import unnamed.ChannelActions
import unnamed.ChannelMenuTask
import unnamed.Destination
import unnamed.DialogOption
import unnamed.DialogUtilsKt
import unnamed.DisplayMode
import unnamed.ExtrasFragment
import unnamed.FrameRateController
import unnamed.GroupHeader
import unnamed.gridView
import unnamed.group
import unnamed.GroupMenuCallback
import unnamed.GuideFragment
import unnamed.HostCallback
import unnamed.HostValueCallback
import unnamed.KeyAction
import unnamed.KeyContext
import unnamed.KeyHandlingScreen
import unnamed.KnobPlacer
import unnamed.LanguageResolver
import unnamed.ListShortcut
import unnamed.LongPressGuard
import unnamed.MainMenuAction
import unnamed.MainTask
import unnamed.NavRailLayoutListener
import unnamed.NoticeCard
import unnamed.OverlayBinding
import unnamed.OverlayView
import unnamed.PendingRunnable
import unnamed.PlaybackState
import unnamed.PlayerMenuItem
import unnamed.PreviewHost
import unnamed.Programme
import unnamed.MainActivityAction
import unnamed.RowActionListener
import unnamed.RecentListTask
import unnamed.RecordingsFragment
import unnamed.RemoteKey
import unnamed.RestoreTask
import unnamed.ResumeTask
import unnamed.ScopedTask
import unnamed.SearchFragment
import unnamed.SettingsGateTask
import unnamed.loadProfileUi
import unnamed.SplashInstaller
import unnamed.SplashInstaller31
import unnamed.StartupTask
import unnamed.ThemeResolver
import unnamed.title
import unnamed.TrackPickCallback
import unnamed.ViewLookup
import unnamed.VodBrowseFragment
import unnamed.focusGrid
import unnamed.isUnlocked
import unnamed.items

/**
 * The main shell: browse screens beside a nav rail, and an immersive player mode
 * where the video fills the display under an info overlay.
 */
class MainActivity : BaseActivity(), PreviewHost {

    /**
     * Built by hand in onCreate after every required child view is found, so later code can use
     * its views without null checks.
     */
    lateinit var binding: ActivityMainBinding
    // The binding under the short name ProfileUiLoader reads.
    val b: ActivityMainBinding get() = binding
    /**
     * Wraps the overlay root. Player mode reads and writes its panels, badges and focus rows.
     */
    lateinit var overlay: OverlayView
    /**
     * Receives its own launches through builder.activity.lifecycleScope, so its menus live only as
     * long as this activity.
     */
    private lateinit var menus: ChannelActions
    /** Switches the display mode for playback; the original mode is restored on leaving it. */
    private lateinit var frameRateController: FrameRateController
    /**
     * True while the video fills the screen. It decides whether the layout, overlay info, key
     * routing and the resume timer treat the activity as player or browse.
     */
    @JvmField var playerExpanded = false
    /**
     * The preview slot most recently handed over by the shown screen. The PlayerView is placed
     * over it outside player mode, and the buffering spinner is centred on it.
     */
    @JvmField var previewView: View? = null
    /** Guards double-tap BACK to exit. */
    private var lastBackPressTime = 0L
    /** Set on leaving player mode; BACK on the live screen then returns to the player. */
    private var overlayPending = false
    /**
     * Counts display-mode steps and is read modulo the DisplayMode entry count. The value 0 means
     * applyResizeMode should start from the mode saved in the settings.
     */
    private var displayIndex = 0
    /**
     * Only shown as the offset menu entry's value, for example "0 ms".
     */
    @JvmField var audioOffsetMs = 0L
    /** Theme and language seen at creation; a change found at resume recreates the activity. */
    private var themeSnapshot: AppTheme? = null
    /**
     * Compared by identity in onResume, like themeSnapshot.
     */
    private var languageSnapshot: AppLanguage? = null
    /** Set on BACK down; a BACK up without it (its down went elsewhere) is swallowed. */
    private var backKeyDown = false
    /** The shown screen consumed BACK, so the matching BACK up is consumed too. */
    private var fragmentConsumedBack = false

    /**
     * Shared by the menu builder and the launched tasks. It holds the player, the current session
     * and the channel bookkeeping used here.
     */
    val playerViewModel: PlaylistWizardViewModel by viewModels()
    /**
     * Posts the overlay auto-hide and number-entry runnables. onDestroy clears all of its pending
     * callbacks.
     */
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The rail screen currently shown. It is saved by name in onSaveInstanceState and restored in
     * onCreate.
     */
    private var destination = Destination.LIVE
    /** Digits typed in player mode, committed after a short pause. */
    @JvmField val digitBuffer = StringBuilder()
    /**
     * Reposted on every move to browse mode, so the timer restarts instead of stacking.
     */
    @JvmField val hideOverlayRunnable = PendingRunnable(this, 2)
    /**
     * Checked first in dispatchKeyEvent. After a long press triggers an action, its active flag
     * and key code are set here.
     */
    private val keyHandler = LongPressGuard()
    @JvmField var channelItems: List<ChannelItemRow> = emptyList()
    /**
     * Reposted after each typed digit, so the entry is committed 1600 ms after the last digit.
     */
    private val numberEntryRunnable = PendingRunnable(this, 3)

    /**
     * Does nothing when no session is playing. Otherwise it passes the current item's reference as
     * "first_ref".
     */
    fun openMultiview() {
        // The elvis return makes this a no-op without a session.
        val shown = playerViewModel.nowPlaying.value ?: return
        startActivity(
            Intent(this, MultiviewActivity::class.java)
                .putExtra("first_ref", shown.item.ref())
        )
    }

    // ─── Side-menu provider ─────────────────────────────────────────────────

    /** The player menu, built fresh for the current session. */
    fun buildOverlayMenu(): ArrayList<PlayerMenuItem> {
        // The menu depends on the session kind. A session with a future value (catch-up) gets live
        // and speed entries. A live session whose current programme CatchupRules allows to replay
        // gets restart instead.
        val shown = playerViewModel.nowPlaying.value
        // The order of the additions is the order the menu shows.
        val list = ArrayList<PlayerMenuItem>()
        // With no session at all, neither branch matches and the menu starts at search.
        if (shown?.future != null) {
            list += PlayerMenuItem(R.drawable.ic_pl_live, "live", getString(R.string.player_live), null)
            list += PlayerMenuItem(
                R.drawable.ic_pl_speed, "speed", "Speed",
                formatSpeed(playerViewModel.player.exoPlayer().playbackParameters.speed),
            )
        } else if (shown?.position != null &&
            CatchupRules.canReplay(AppUtils.graph(this).data().catchupConfig, shown.item.channel, shown.position)
        ) {
            list += PlayerMenuItem(R.drawable.ic_pl_restart, "restart", getString(R.string.player_restart), null)
        }
        list += PlayerMenuItem(R.drawable.ic_nav_search, "search", getString(R.string.nav_search), null)
        list += PlayerMenuItem(R.drawable.ic_pl_channels, "channels", getString(R.string.player_channels), null)
        list += PlayerMenuItem(R.drawable.ic_nav_recordings, "recordings", getString(R.string.nav_recordings), null)
        list += PlayerMenuItem(R.drawable.ic_pl_multiview, "multiview", getString(R.string.player_multiview), null)
        // The player state's format supplies the resolution label; a blank label becomes null, so
        // the entry shows no value.
        val format = playerViewModel.player.state.value.format
        list += PlayerMenuItem(R.drawable.ic_pl_video, "video",
            getString(R.string.player_video), format.resolutionLabel().ifBlank { null })
        list += PlayerMenuItem(R.drawable.ic_pl_audio, "audio",
            getString(R.string.player_audio),
            playerViewModel.player.tracks(C.TRACK_TYPE_AUDIO).firstOrNull { it.selected }?.label)
        list += PlayerMenuItem(R.drawable.ic_pl_delay, "offset",
            getString(R.string.player_audio_offset), "$audioOffsetMs ms")
        list += PlayerMenuItem(R.drawable.ic_pl_subtitles, "subs",
            getString(R.string.player_subtitles),
            playerViewModel.player.tracks(C.TRACK_TYPE_TEXT).firstOrNull { it.selected }?.label
                ?: getString(R.string.player_off))
        list += PlayerMenuItem(R.drawable.ic_pl_aspect, "display",
            getString(R.string.player_display_mode),
            DisplayMode.entries[displayIndex % DisplayMode.entries.size].name.lowercase()
                .replaceFirstChar { it.uppercase() })
        list += PlayerMenuItem(R.drawable.ic_pl_sleep, "sleep",
            getString(R.string.player_sleep_timer),
            if (playerViewModel.sleepUntil > 0) {
                "${(playerViewModel.sleepUntil - System.currentTimeMillis()) / 60_000 + 1} min"
            } else null)
        list += PlayerMenuItem(R.drawable.ic_nav_recordings, "record",
            getString(R.string.player_record), null)
        // Picture-in-picture needs API 26 and the system feature, matching the guard in
        // enterPictureInPicture.
        if (Build.VERSION.SDK_INT >= 26 &&
            packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            list += PlayerMenuItem(R.drawable.ic_pl_pip, "pip",
                getString(R.string.player_pip), null)
        }
        list += PlayerMenuItem(R.drawable.ic_pl_options, "options",
            "Channel options", null)
        return list
    }

    // ─── PreviewHost ────────────────────────────────────────────────────────

    fun setNavRailPeek(peek: Boolean) {
        // Passes the peek state straight to the rail.
        binding.navRail.setPeek(peek)
    }

    /** Place the one PlayerView: full screen in player mode, otherwise over the
     *  attached preview slot when it is visible and something is playing. */
    fun updatePlayerLayout() {
        // There is a single PlayerView for both modes. Player mode gives it the full frame, and
        // browse mode moves and resizes it over the preview slot.
        val playerView = binding.playerView
        // In player mode the preview is ignored, and the view is shown at once without waiting for
        // a layout pass.
        if (playerExpanded) {
            playerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            playerView.visibility = View.VISIBLE
            return
        }
        val preview = previewView
        // The video is hidden (INVISIBLE, so it keeps its layout) when no slot is attached, the
        // slot is not visible, or nothing is playing.
        if (preview == null || preview.visibility != View.VISIBLE ||
            playerViewModel.nowPlaying.value == null
        ) {
            playerView.visibility = View.INVISIBLE
            return
        }
        // Posted so the preview's geometry has settled.
        preview.post {
            // Both locations are window coordinates. Subtracting the root's location turns them
            // into margins inside the root FrameLayout.
            val loc = IntArray(2).also { preview.getLocationInWindow(it) }
            val rootLoc = IntArray(2).also { binding.root.getLocationInWindow(it) }
            playerView.layoutParams = (playerView.layoutParams as FrameLayout.LayoutParams).apply {
                width = preview.width
                height = preview.height
                // Example: preview at window (300, 200) and root at (0, 50) give leftMargin 300
                // and topMargin 150.
                leftMargin = loc[0] - rootLoc[0]
                topMargin = loc[1] - rootLoc[1]
            }
            playerView.visibility = View.VISIBLE
        }
    }

    /**
     * Called by screens whose preview slot appears or goes away. In player mode the slot is only
     * stored, and it is used again once player mode ends.
     */
    override fun attachPreview(view: View?) {
        previewView = view
        if (!playerExpanded) updatePlayerLayout()
    }

    /** The overlay's shortcut row: guide and history, then clear. */
    fun showOverlayLists() {
        // The shortcuts are kept apart from the clear entry, so the launched task receives both.
        val shortcuts = listOf(
            ListShortcut(R.drawable.ic_pl_guide, "guide", getString(R.string.player_tv_guide)),
            ListShortcut(R.drawable.ic_pl_history, "history", getString(R.string.player_history)),
        )
        val clear = ListShortcut(R.drawable.ic_pl_clear, "clear", getString(R.string.player_clear))
        val adapter = overlay.quickAdapter
        // The row shows these three entries at once. RecentListTask is then launched with the same
        // shortcuts and clear entry.
        adapter.items = shortcuts + clear
        adapter.notifyDataSetChanged()
        lifecycleScope.launch(block = RecentListTask(this, shortcuts, clear, null))
    }

    /** Refresh the player info panel from live state (player mode only) and place the
     *  buffering spinner in both modes. */
    fun updateOverlayInfo() {
        // Position and duration are read live from the ExoPlayer, not from the state snapshot,
        // then copied into it.
        val state = playerViewModel.player.state.value
        val shown = playerViewModel.nowPlaying.value
        val position = playerViewModel.player.exoPlayer().currentPosition
        val rawDuration = playerViewModel.player.exoPlayer().duration
        // An unknown duration (C.TIME_UNSET) counts as 0, which keeps the catch-up progress branch
        // from running.
        val duration = (if (rawDuration == C.TIME_UNSET) null else rawDuration) ?: 0L

        // The info panel is only filled in player mode. The spinner code after this block runs in
        // both modes.
        if (playerExpanded) {
            val info = state.copy(position = position, duration = duration)
            val root = overlay.root
            val pos = info.position
            val dur = info.duration
            if (shown != null) {
                val catchup = shown.future
                val channel = shown.item.channel
                val now = System.currentTimeMillis()
                // The channel name is the fallback title when there is no programme or the
                // programme has no title.
                var title = channel.name
                overlay.group.text = channel.group ?: ""
                overlay.clock.text = overlay.clockFormat.format(Date(now))
                overlay.date.text = AppUtils.formatDate(now)
                root.findViewById<TextView>(R.id.ov_channel).text =
                    listOfNotNull(channel.number?.toString(), channel.name).joinToString("  ")
                root.findViewById<ImageView>(R.id.ov_logo).load(channel.logo)
                // The catch-up programme wins over the live programme now on air.
                val programme = catchup ?: shown.position
                val titleView = root.findViewById<TextView>(R.id.ov_title)
                if (programme != null) {
                    val programmeTitle = programme.title
                    if (programmeTitle != null) title = programmeTitle
                }
                titleView.text = title
                val timeView = root.findViewById<TextView>(R.id.ov_time)
                val leftView = root.findViewById<TextView>(R.id.ov_left)
                val mini = root.findViewById<ProgressBar>(R.id.ov_mini)
                // Catch-up with a known duration measures progress through the recording. A live
                // programme measures it through its broadcast time. With neither, there is no
                // progress bar.
                val fraction: Float?
                if (catchup != null && dur > 0L) {
                    timeView.text = AppUtils.formatTimeRange(catchup.start, catchup.end)
                    leftView.text = AppUtils.formatDuration(pos) + " / " + AppUtils.formatDuration(dur)
                    // Example: at 15 min into a 60 min recording the fraction is 0.25.
                    fraction = pos.toFloat() / dur
                } else if (programme != null) {
                    val start = programme.start
                    val end = programme.end
                    timeView.text = AppUtils.formatTimeRange(start, end)
                    // Rounds up by adding one. 30 s before the end gives 0 + 1 = 1 minute. After
                    // the end the value can fall to 0 or below, and the next call clamps it to 0.
                    val minutesLeft = (end - now) / 60000L + 1L
                    leftView.text = root.context.getString(
                        R.string.player_minutes_left,
                        minutesLeft.coerceAtLeast(0L).toInt(),
                    )
                    // Example: start 10:00, end 11:00, now 10:15 gives 0.25. The divisor is at
                    // least 1 ms, so a zero-length programme doesn't divide by zero.
                    fraction = (now - start).toFloat() / (end - start).coerceAtLeast(1L)
                } else {
                    timeView.text = ""
                    leftView.text = ""
                    fraction = null
                }
                AppUtils.setVisible(mini, fraction != null)
                AppUtils.setVisible(leftView, leftView.text.isNotEmpty())
                // Both bars use a 0–1000 scale. Fraction 0.25 gives progress 250, and values
                // outside 0–1 are clamped.
                mini.progress = ((fraction ?: 0f) * 1000f).toInt().coerceIn(0, 1000)
                val knob = overlay.knob
                knob.visibility = if (fraction == null) View.INVISIBLE else View.VISIBLE
                val clamped = (fraction ?: 0f).coerceIn(0f, 1f)
                root.findViewById<ProgressBar>(R.id.ov_progress).progress = (1000f * clamped).toInt()
                // The knob is placed in a posted runnable, so the progress bar has been measured
                // first.
                knob.post(KnobPlacer(overlay, clamped))
                val nextView = root.findViewById<TextView>(R.id.ov_next)
                val next = shown.next
                nextView.text = if (next != null) {
                    AppUtils.formatTimeRange(next.start, next.end) + "  " + next.title
                } else ""
                overlay.setBadge(if (catchup == null) null else "CATCH-UP", R.id.ov_badge_live)
                val format = info.format
                // Only the standard heights get class labels: 720 becomes "HD" and 2160 becomes
                // "4K". Any other height uses the format's own resolution label.
                val resolution = if (listOf(480, 576, 720, 1080, 2160).contains(format.height)) {
                    val height = format.height
                    if (height <= 0) "" else if (height >= 2000) "4K" else if (height >= 1000) "FHD"
                    else if (height >= 700) "HD" else "SD"
                } else {
                    format.resolutionLabel()
                }
                overlay.setBadge(resolution, R.id.ov_badge_res)
                val fps = format.frameRate
                // Frame rate is rounded to a whole number, so 29.97 shows "30 FPS". A rate of 0 or
                // below hides the badge.
                overlay.setBadge(if (fps > 0f) String.format("%.0f FPS", fps) else null, R.id.ov_badge_fps)
                val channels = format.audioChannels
                // Channel counts map to layout names: 6 becomes "5.1" and 8 becomes "7.1". Other
                // counts read "<n>CH", and 0 hides the badge.
                val audio = when (channels) {
                    0 -> ""
                    1 -> "MONO"
                    2 -> "STEREO"
                    6 -> "5.1"
                    8 -> "7.1"
                    else -> "${channels}CH"
                }
                overlay.setBadge(audio.ifBlank { null }, R.id.ov_badge_audio)
                // The average bitrate is used when it is known; otherwise the peak bitrate.
                // Example: 4_500_000 gives "4.5 Mbps".
                val bitrate: Long = if (format.bitrate > 0) format.bitrate.toLong() else format.peakBitrate
                var rate = ""
                if (bitrate > 0L) rate = String.format("%.1f Mbps", bitrate / 1E06)
                overlay.setBadge(rate.ifBlank { null }, R.id.ov_badge_rate)
                // A session error takes precedence. Otherwise the player's failure message is
                // used, but only while the status is ERROR.
                var error = shown.error
                val errorPanel = overlay.errorPanel
                val failure = info.error
                if (error == null) {
                    error = if (info.status == PlaybackState.ERROR && failure != null) failure.message else null
                }
                AppUtils.setVisible(errorPanel, error != null)
                if (error != null) {
                    root.findViewById<TextView>(R.id.ov_error_text).text = error
                    // Retry takes focus only when focus is not already in the error panel and no
                    // menu or channel list is open.
                    if (!errorPanel.hasFocus() && !overlay.isMenuShown() && !overlay.isChannelsShown()) {
                        root.findViewById<View>(R.id.ov_error_retry).requestFocus()
                    }
                }
            }
        }

        // The spinner covers buffering in both modes.
        val loading = state.status == PlaybackState.BUFFERING && shown != null
        // Outside player mode the spinner needs an attached preview to sit over.
        AppUtils.setVisible(binding.playerSpinner, loading && (playerExpanded || previewView != null))
        if (loading) {
            // Centre the spinner over the video surface.
            val lp = binding.playerSpinner.layoutParams as FrameLayout.LayoutParams
            // The spinner's layout width is used as its size in both directions.
            val size = lp.width
            val target = previewView
            // A preview with zero width has not been laid out yet, so the spinner falls back to
            // centring on screen.
            if (!playerExpanded && target != null && target.width != 0) {
                val vid = IntArray(2).also { target.getLocationInWindow(it) }
                val root = IntArray(2).also { binding.root.getLocationInWindow(it) }
                lp.gravity = Gravity.NO_GRAVITY
                // Example: a 640 px wide preview and an 80 px spinner give (640 - 80) / 2 = 280,
                // plus the preview's horizontal offset from the root.
                lp.leftMargin = (target.width - size) / 2 + (vid[0] - root[0])
                lp.topMargin = (target.height - size) / 2 + (vid[1] - root[1])
            } else {
                lp.gravity = Gravity.CENTER
                lp.leftMargin = 0
                lp.topMargin = 0
            }
            binding.playerSpinner.layoutParams = lp
        }
    }

    /** Asks for the PIN, then runs [action]. */
    fun unlockThen(action: Action) {
        // The PIN step and the action run in a coroutine tied to this activity's lifecycle.
        lifecycleScope.launch(block = ActivityTask(this, action, null, 20))
    }

    /** Guide keys on the live screen; true when the key was consumed. */
    fun handleGuideKey(key: RemoteKey): Boolean {
        // Only the live screen with a guide and a focused row handles guide keys. In every other
        // case the method returns false.
        if (destination == Destination.LIVE) {
            // The key is mapped through the GUIDE context of the key map, so the same remote key
            // can mean something else in the player.
            val action = AppUtils.graph(this).keyMap().resolve(KeyContext.GUIDE, key)
            val guide = getCurrentGuide()
            if (guide != null) {
                val rows = guide.rows
                // The focused row index selects the channel the action applies to. An index
                // outside the rows leaves the key unhandled.
                val focused = rows.getOrNull(guide.binding!!.grid.focusRow)
                val target = if (focused != null) focused to guide.binding!!.grid.focusRow else null
                if (target != null) {
                    val (item, row) = target
                    when (action.ordinal) {
                        2 -> {
                            guide.openGroups()
                            return true
                        }
                        6, 10, 20 -> {
                            // The channel menu gets the grid's selected programme and the guide's
                            // own row list, so list actions work on the guide's order.
                            showChannelMenu(item, guide.binding!!.grid.selectedProgramme, guide.rows, row)
                            return true
                        }
                        11 -> {
                            lifecycleScope.launch(block = ActivityTask(this, item, guide, null, 16))
                            return true
                        }
                        12 -> {
                            navigateTo(Destination.SEARCH)
                            return true
                        }
                        13 -> {
                            navigateTo(Destination.SETTINGS)
                            return true
                        }
                        15 -> {
                            playerViewModel.stopPlayback()
                            // Re-attaching the same preview recomputes the PlayerView layout after
                            // playback stops.
                            attachPreview(previewView)
                            return true
                        }
                        21 -> {
                            navigateTo(Destination.RECORDINGS)
                            return true
                        }
                        29 -> {
                            guide.moveGroup(false)
                            return true
                        }
                        30 -> {
                            guide.moveGroup(true)
                            return true
                        }
                    }
                }
            }
        }
        // Actions with no branch here, and every key outside the guide, fall through to normal
        // handling.
        return false
    }

    // ─── Action dispatch (from the key layer) ───────────────────────────────

    /** @return false only for actions that pass through to normal key handling. */
    fun handleAction(action: KeyAction): Boolean {
        // Read once up front. Branches that need a session check this snapshot for null.
        val shown = playerViewModel.nowPlaying.value
        when (action.ordinal) {
            // These three actions return false, so the key continues through normal handling.
            0, 29, 30 -> return false

            1, 2 -> {
                exitPlayerMode()
                // Both actions leave player mode, but only OPEN_GUIDE_GROUPS also opens the
                // guide's group list.
                if (action == KeyAction.OPEN_GUIDE_GROUPS) {
                    getCurrentGuide()?.openGroups()
                }
            }

            3 -> applyChannelList(playerViewModel.channelList, null)

            4 -> {
                showOverlayLists()
                overlay.showPanel(true)
            }

            5 -> overlay.showMenu(null, buildOverlayMenu())

            // The menu opens on the live programme; the next menu branch prefers the catch-up
            // programme.
            6, 20 -> if (shown != null) {
                showChannelMenu(shown.item, shown.position, playerViewModel.channelList, shown.favoriteFrom)
            }

            7 -> {
                playerViewModel.switchChannel(1)
                overlay.showPanel(false)
            }

            8 -> {
                playerViewModel.switchChannel(-1)
                overlay.showPanel(false)
            }

            9 -> {
                // Back to the previous channel.
                val vm = playerViewModel
                // The previous channel is stored as a list and an index, and is replayed with
                // playAt against that list. Without one, only the panel is shown.
                val previous = vm.previousChannel
                if (previous != null) {
                    val list = previous.first
                    vm.playAt(previous.second, list)
                }
                overlay.showPanel(false)
            }

            10 -> if (shown != null) {
                val channel = shown.item
                val catchup = shown.future
                showChannelMenu(channel, catchup ?: shown.position, playerViewModel.channelList, shown.favoriteFrom)
            }

            11 -> if (shown != null) {
                lifecycleScope.launch(block = ScopedTask(this, shown, null, 18))
            }

            12 -> {
                exitPlayerMode()
                navigateTo(Destination.SEARCH)
            }

            13 -> navigateTo(Destination.SETTINGS)

            14 -> playerViewModel.player.togglePause()

            15 -> {
                playerViewModel.stopPlayback()
                exitPlayerMode()
            }

            // Only acts during catch-up. A live session ignores the key.
            16 -> if (shown?.future != null) playerViewModel.returnToLive()

            // Prefers the catch-up programme, then the live one, and replays it only when
            // CatchupRules allows it for this channel.
            17 -> if (shown != null) {
                val channel = shown.item
                var programme = shown.future
                if (programme == null) programme = shown.position
                if (programme != null &&
                    CatchupRules.canReplay(AppUtils.graph(this).data().catchupConfig, channel.channel, programme)
                ) {
                    playerViewModel.playCatchup(channel, programme)
                }
            }

            18 -> {
                // Seek forward in catch-up, otherwise the next channel.
                if (shown?.future != null) {
                    val controller = playerViewModel.player
                    val offset = playerViewModel.settings.seekForwardSeconds * 1000L
                    val exoPlayer = controller.exoPlayer()
                    // Target is the current position plus the configured step. It is clamped at 0,
                    // but not at the duration.
                    val target = controller.exoPlayer().currentPosition + offset
                    exoPlayer.seekTo(if (target >= 0L) target else 0L)
                } else {
                    playerViewModel.switchChannel(1)
                }
            }

            19 -> {
                // Seek back in catch-up, otherwise restart the current programme.
                if (shown?.future != null) {
                    val controller = playerViewModel.player
                    // Example: at position 5000 ms with a 10 s step the target is -5000, which is
                    // clamped to 0.
                    val offset = -playerViewModel.settings.seekBackSeconds * 1000L
                    val exoPlayer = controller.exoPlayer()
                    val target = controller.exoPlayer().currentPosition + offset
                    exoPlayer.seekTo(if (target >= 0L) target else 0L)
                } else if (shown != null) {
                    val channel = shown.item
                    val programme = shown.position
                    if (programme != null &&
                        CatchupRules.canReplay(AppUtils.graph(this).data().catchupConfig, channel.channel, programme)
                    ) {
                        playerViewModel.playCatchup(channel, programme)
                    }
                }
            }

            21 -> {
                exitPlayerMode()
                navigateTo(Destination.RECORDINGS)
            }

            22 -> lifecycleScope.launch(block = MainTask(this, null, 8))

            23 -> openMultiview()

            24 -> showTrackDialog(C.TRACK_TYPE_AUDIO)

            25 -> showTrackDialog(C.TRACK_TYPE_TEXT)

            26 -> {
                // The index is raised first and then read modulo the mode count, so repeated
                // presses cycle through every mode.
                displayIndex++
                applyResizeMode()
                val mode = DisplayMode.entries[displayIndex % DisplayMode.entries.size]
                AppUtils.toast(
                    this,
                    mode.name.lowercase().replaceFirstChar { it.uppercase() })
            }

            27 -> showSleepTimerDialog()

            28 -> if (shown != null) {
                showChannelMenu(shown.item, null, playerViewModel.channelList, shown.favoriteFrom)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Every branch except the pass-through one reports the action as handled, even when it had
        // nothing to act on.
        return true
    }

    /** Shows [fragment] as the content for [destination]. */
    fun showScreen(fragment: Fragment, destination: Destination) {
        // Rail selection and peek are reset before the fragment is swapped.
        this.destination = destination
        binding.navRail.setSelected(destination)
        binding.navRail.setPeek(false)
        // Leaving live parks a live session as its channel list and index and stops it. A catch-up
        // session is stopped without being parked.
        if (destination != Destination.LIVE) {
            // Leaving live stops the video; the channel is parked so a return to live resumes it.
            attachPreview(null)
            if (playerViewModel.nowPlaying.value != null) {
                val vm = playerViewModel
                val shown = vm.nowPlayingState.value
                if (shown != null) {
                    // Parking only happens while nowPlaying and nowPlayingState are both non-null.
                    vm.parkedChannel = if (shown.future == null) Pair(vm.channelList, shown.favoriteFrom) else null
                    vm.stopPlayback()
                }
            }
        } else {
            val vm = playerViewModel
            val parked = vm.parkedChannel
            // On returning to live the parked channel is cleared first. It is only replayed if
            // nothing else started in the meantime.
            if (parked != null) {
                val list = parked.first
                val index = parked.second
                vm.parkedChannel = null
                if (vm.nowPlayingState.value == null) vm.playAt(index, list)
            }
        }
        // commitNow swaps the fragment synchronously, so the posted runnable runs after the new
        // screen is in place.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment, null)
            .commitNow()
        binding.content.post(PendingRunnable(this, 1))
    }

    fun applyChannelList(channels: List<ChannelItemRow>, selectedKey: String?) {
        val shown = playerViewModel.nowPlaying.value
        // The work runs in a launched task with the current session snapshot and the key to
        // select.
        lifecycleScope.launch(block = ChannelListTask(channels, this, selectedKey, shown, null))
    }

    /** Sleep-timer picker: 0 (off) and the standard durations 15–120 min. */
    fun showSleepTimerDialog() {
        // Each option's id is the minute count as a string. 0 shows the "off" label.
        val minutes = listOf(0, 15, 30, 45, 60, 90, 120)
        DialogUtilsKt.showListDialog(
            this, getString(R.string.player_sleep_timer),
            minutes.map { minute ->
                DialogOption(
                    minute.toString(),
                    if (minute == 0) getString(R.string.player_off) else "$minute min",
                )
            },
            null, MainMenuAction(this, 3),
        )
    }

    fun showTrackDialog(trackType: Int) {
        // The dialog option ids are indexes into this list, and the callback gets the same list to
        // look the pick up.
        val groups = playerViewModel.player.tracks(trackType)
        val title = getString(
            when (trackType) {
                C.TRACK_TYPE_AUDIO -> R.string.player_audio
                C.TRACK_TYPE_TEXT -> R.string.player_subtitles
                else -> R.string.player_video
            },
        )
        // The subtitle "off" entry is selected when no text track is.
        val entries = buildList {
            // Subtitles get an OFF entry first.
            if (trackType == C.TRACK_TYPE_TEXT) add(
                DialogOption(
                    "off", getString(R.string.player_off),
                    selected = groups.none { it.selected },
                ),
            )
            groups.forEachIndexed { i, group ->
                add(DialogOption(i.toString(), group.label, selected = group.selected))
            }
        }
        // Only non-text types can reach this, since text always has the "off" entry.
        if (entries.isEmpty()) {
            AppUtils.toast(this, "No alternative tracks in this stream")
            return
        }
        DialogUtilsKt.showListDialog(this, title, entries, null, TrackPickCallback(this, groups, 14))
    }

    /** Runs [action] directly, or after the PIN when [item] is locked and the profile isn't unlocked. */
    fun runIfUnlocked(item: ChannelItemRow, action: Action) {
        // Locked channels need the PIN unless the parental state is already unlocked. Unlocked
        // channels run the action synchronously.
        if (item.locked && !AppUtils.graph(this).data().parental.isUnlocked()) {
            unlockThen(action)
            return
        }
        action.run()
    }

    fun openChannel(item: ChannelItemRow, action: Action) = runIfUnlocked(item, action)

    /** Runs [action] after the parental PIN, unless a PIN entry is still in force. */
    fun runAfterCheck(action: Action) {
        if (AppUtils.graph(this).data().parental.isUnlocked()) {
            action.run()
            return
        }
        unlockThen(action)
    }

    /**
     * Plays [channels] from [index] in player mode, under [channel]'s PIN rule. [programme] is the
     * search result that led here; one that can't be replayed leaves the channel playing live.
     */
    fun openPlayer(channel: ChannelItemRow, programme: Programme?, channels: List<ChannelItemRow>, index: Int) {
        runIfUnlocked(channel, Action {
            playerViewModel.playAt(index, channels)
            enterPlayerMode()
        })
    }

    // ─── Panel / player-mode transitions ────────────────────────────────────

    fun enterPlayerMode() {
        // Player mode needs a session; without one the call does nothing.
        if (playerViewModel.nowPlaying.value == null) return
        playerExpanded = true
        // The content and rail are GONE rather than INVISIBLE, so they take no focus or layout
        // while the video covers them.
        binding.content.visibility = View.GONE // panels hide behind the video
        binding.navRail.visibility = View.GONE
        AppUtils.setVisible(binding.overlay.root, true)
        // Must run after playerExpanded is set, so the view is sized to the full frame.
        updatePlayerLayout()
        showOverlayLists()
        updateOverlayInfo()
        // The screen stays on only while in player mode. exitPlayerMode clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Focus moves to the root, so player keys reach dispatchKeyEvent instead of a hidden
        // screen.
        binding.root.requestFocus()
        applyResizeMode()
        matchFrameRate()
    }

    /** In player mode, asks for the display mode that suits the video's frame rate when live TV matches it. */
    fun matchFrameRate() {
        val format = playerViewModel.player.state.value.format
        if (playerExpanded && playerViewModel.settings.afrForLiveTv) {
            frameRateController.match(format.frameRate, format.height, playerViewModel.settings)
        }
    }

    /** System picture-in-picture in a 16:9 window; failures are ignored. */
    fun enterPictureInPicture() {
        // Below API 26 the call does nothing. On newer versions runCatching swallows any failure
        // to enter the mode.
        if (Build.VERSION.SDK_INT >= 26) {
            runCatching {
                enterPictureInPictureMode(
                    android.app.PictureInPictureParams.Builder()
                        .setAspectRatio(android.util.Rational(16, 9))
                        .build(),
                )
            }
        }
    }

    fun exitPlayerMode() {
        // Cleared first, so the layout and overlay calls below act in browse mode.
        playerExpanded = false
        overlay.hideAll()
        overlay.hideMenu()
        binding.overlay.root.visibility = View.GONE
        AppUtils.setVisible(binding.content, true)
        AppUtils.setVisible(binding.navRail, true)
        // Back to the display mode the UI had before playback.
        val rate = frameRateController
        // Cancels a display-mode switch still waiting on the controller's handler before restoring
        // the saved mode.
        val pending = rate.pendingSwitch
        if (pending != null) rate.handler.removeCallbacks(pending)
        val original = rate.originalModeId
        // An original mode id of 0 means no switch was made, so the window attributes are left
        // alone. The id is then reset, so a second call doesn't restore it again.
        if (original != 0) {
            val host = rate.activity
            val attributes = host.window.attributes
            attributes.preferredDisplayModeId = original
            host.window.attributes = attributes
        }
        rate.originalModeId = 0
        updatePlayerLayout()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Other screens fall back to live, except search when the settings keep it.
        if (destination != Destination.LIVE &&
            (
                destination != Destination.SEARCH ||
                    !playerViewModel.settings.returnToSearch
                )
        ) {
            navigateTo(Destination.LIVE)
        } else {
            focusContent()
        }
        // Lets the next BACK on the live screen return to the player. The BACK path that calls
        // this method clears the flag again.
        overlayPending = true
        uiHandler.removeCallbacks(hideOverlayRunnable)
        uiHandler.postDelayed(hideOverlayRunnable, OVERLAY_AUTOHIDE_MS)
    }

    fun focusContent() {
        // The guide's focus target is chosen in order: the error panel's action, then the grid,
        // then the group list, then the group button.
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is GuideFragment) {
            val guideBinding = fragment.binding
            val errorShown = guideBinding != null && guideBinding.errorPanel.visibility == View.VISIBLE
            if (errorShown) {
                fragment.binding!!.errorAction.requestFocus()
                return
            }
            if (fragment.binding!!.grid.visibility == View.VISIBLE) {
                fragment.binding!!.grid.requestFocus()
                return
            }
            if (fragment.binding!!.groupList.visibility == View.VISIBLE) {
                fragment.openGroups()
                return
            }
            fragment.binding!!.groupButton.requestFocus()
            return
        }
        // The browse screen focuses its categories when it owns focus, otherwise its grid.
        if (fragment is VodBrowseFragment) {
            if (fragment.ownsFocus()) {
                fragment.categoriesView.requestFocus()
                return
            }
            if (fragment.items.isNotEmpty()) {
                fragment.focusGrid()
                return
            }
            // The grid doesn't exist yet: focus the sort button and let the grid take over.
            fragment.focusPending = true
            fragment.sortButton.requestFocus()
            return
        }
        if (fragment is SearchFragment) {
            // The search screen focuses its text editor. Any other screen focuses its root view.
            fragment.view?.findViewById<View>(R.id.lb_search_text_editor)?.requestFocus()
        } else if (fragment != null) {
            fragment.view?.requestFocus()
        }
    }

    /** Hands focus to the rail's selected item. */
    fun focusNavItem() {
        val navRail = binding.navRail
        // Takes the rail item at its current index. A null entry leaves focus where it is.
        val item: View? = navRail.items[navRail.current]
        item?.requestFocus()
    }

    /**
     * Null when the content frame shows anything other than the guide.
     */
    fun getCurrentGuide(): GuideFragment? =
        supportFragmentManager.findFragmentById(R.id.content) as? GuideFragment

    /** True when the browse UI is in front with no panel or prompt over it. */
    fun isBrowseIdle(): Boolean {
        // Idle means browse mode, resumed and not finishing, with none of the tagged side-menu,
        // PIN-pad, text-prompt, ad or notice panels present.
        if (!playerExpanded && !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val contentRoot = findViewById<FrameLayout>(android.R.id.content)
            if (contentRoot.findViewWithTag<View>("iw_side_menu") == null &&
                contentRoot.findViewWithTag<View>("iw_pin_pad") == null &&
                contentRoot.findViewWithTag<View>("iw_text_prompt") == null
            ) {
                // The ad panel is searched in AdPanelHelper's root container rather than the
                // content root.
                if (AdPanelHelper.rootContainer(this).findViewWithTag<View>("iw_ad_panel") != null) return false
                if (contentRoot.findViewWithTag<View>("iw_notice_panel") == null) return true
            }
        }
        return false
    }

    /** Plays the channel named by the intent's play reference; true when it started. */
    suspend fun playFromIntent(intent: Intent?): Boolean {
        // Returns false for a missing intent, a missing extra or an unknown reference.
        if (intent == null) return false
        val ref = intent.getStringExtra(EXTRA_PLAY_REF) ?: return false
        // The extra is removed once read, so calling this again with the same intent doesn't
        // replay the channel.
        intent.removeExtra(EXTRA_PLAY_REF) // consume the extra
        val item = AppUtils.graph(this).data().channelLookup.findByRef(ref)
        if (item == null) {
            AppUtils.toast(this, "That channel is no longer in your playlists")
            return false
        }
        // Switches to live before playing, so the channel opens on the guide screen.
        if (destination != Destination.LIVE) navigateTo(Destination.LIVE)
        playChannel(item)
        return true
    }

    fun navigateTo(destination: Destination) {
        if (destination == Destination.SETTINGS) {
            // Settings is not a rail screen; the rail keeps the current selection.
            val onOpen = HostCallback(this, 5)
            lifecycleScope.launch(block = SettingsGateTask(this, onOpen, null))
            binding.navRail.setSelected(this.destination)
            return
        }
        // Movies and series share VodBrowseFragment and differ only in the "kind" argument.
        val fragment: Fragment = when (destination.ordinal) {
            0 -> GuideFragment()
            1 -> {
                val browse = VodBrowseFragment()
                val args = Bundle()
                args.putString("kind", "MOVIE")
                browse.arguments = args
                browse
            }
            2 -> {
                val browse = VodBrowseFragment()
                val args = Bundle()
                args.putString("kind", "SERIES")
                browse.arguments = args
                browse
            }
            3 -> SearchFragment()
            4 -> RecordingsFragment()
            5 -> ExtrasFragment()
            // This destination shows no screen and leaves the current one as it is.
            6 -> return
            else -> throw NoWhenBranchMatchedException()
        }
        showScreen(fragment, destination)
    }

    fun showChannelMenu(item: ChannelItemRow, programme: Programme?, channels: List<ChannelItemRow>, index: Int) {
        // The menu is built in a coroutine of the builder's activity, with the programme, list and
        // index passed through.
        val builder = menus
        builder.activity.lifecycleScope.launch(
            block = ChannelMenuTask(builder, programme, item, channels, index, null),
        )
    }

    fun showGroupMenu(header: GroupHeader, onDone: Action) {
        val builder = menus
        val group = header.group
        val options = ArrayList<DialogOption>()
        // A header without a group offers only the new-group option.
        if (group != null) {
            val sortOrder = group.sortOrder
            options.add(DialogOption("hide", builder.resString(R.string.menu_group_hide)))
            options.add(
                DialogOption(
                    "lock",
                    builder.resString(if (group.locked) R.string.menu_group_unlock else R.string.menu_group_lock),
                ),
            )
            val sortTitle = builder.resString(R.string.menu_sorting)
            // Shows the matching display name from sortOptions, or the raw sort order when none
            // matches.
            val sortLabel = ChannelActions.sortOptions.firstOrNull { it.first == sortOrder }?.second
                ?: sortOrder
            options.add(DialogOption("sort", sortTitle, sortLabel))
            // Rename and delete are offered only for user-created groups.
            if (group.userCreated) {
                options.add(DialogOption("rename", "Rename group"))
                options.add(DialogOption("delete", "Delete group"))
            }
        }
        options.add(DialogOption("new", builder.resString(R.string.menu_new_group)))
        // The callback receives the group and onDone, so it can act on the pick and then run
        // onDone.
        DialogUtilsKt.showListDialog(
            builder.activity, header.title, options, null,
            GroupMenuCallback(builder, group, onDone, 0),
        )
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key handling runs in a fixed order: the long-press guard, BACK pairing, dialogs, panels
        // on the content, player keys, then the shown screen. Anything left goes to the default
        // dispatch.
        val guard = keyHandler
        // Once a long press has fired an action, the guard swallows the rest of that key's events.
        if (guard.consume(event)) return true
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                backKeyDown = true
            } else if (event.action == KeyEvent.ACTION_UP) {
                // A BACK up whose down went elsewhere is swallowed here, for example after a
                // dialog closed on the down.
                if (!backKeyDown) return true
                backKeyDown = false
            }
        }
        if (DialogUtilsKt.dispatchKey(this, event)) return true

        val contentRoot = findViewById<FrameLayout>(android.R.id.content)
        // BACK up removes one panel at a time: the text prompt, then the side menu, then the ad
        // panel, then the notice. Each removal consumes the key.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // BACK closes the topmost panel laid over the content.
            val prompt = contentRoot.findViewWithTag<View>("iw_text_prompt")
            if (prompt != null) {
                getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(prompt.windowToken, 0)
                contentRoot.removeView(prompt)
                return true
            }
            val sideMenu = contentRoot.findViewWithTag<View>("iw_side_menu")
            if (sideMenu != null) {
                (sideMenu.getTag(R.id.title) as? View)?.requestFocus()
                contentRoot.removeView(sideMenu)
                return true
            }
            if (AdPanelHelper.handleBack(this)) return true
            val notice = contentRoot.findViewWithTag<View>("iw_notice_panel")
            if (notice != null) {
                (notice.getTag(R.id.notice_card) as? NoticeCard)?.onDismiss?.run()
                return true
            }
        }
        // While a notice is up, all other BACK events are swallowed as well.
        if (event.keyCode == KeyEvent.KEYCODE_BACK &&
            contentRoot.findViewWithTag<View>("iw_notice_panel") != null
        ) {
            return true
        }
        // While a tagged panel is up it gets keys through the default dispatch, so player and
        // screen shortcuts don't act under it.
        if (contentRoot.findViewWithTag<View>("iw_side_menu") != null ||
            contentRoot.findViewWithTag<View>("iw_pin_pad") != null ||
            AdPanelHelper.rootContainer(this).findViewWithTag<View>("iw_ad_panel") != null ||
            contentRoot.findViewWithTag<View>("iw_notice_panel") != null
        ) {
            return super.dispatchKeyEvent(event)
        }

        if (playerExpanded) {
            val keyCode = event.keyCode
            // Each branch gives a result: true consumes the key, and false lets screen handling
            // and the default dispatch try it.
            val handled = run playerKeys@{
                // Digit keys are captured unless the player menu is open.
                if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && !overlay.isMenuShown()) {
                    // Typed channel number, committed after a pause.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val digit = keyCode - KeyEvent.KEYCODE_0
                        // At most five digits are kept. Example: after "12345", typing 6 starts
                        // over at "6".
                        if (digitBuffer.length >= 5) digitBuffer.setLength(0)
                        val typed = digitBuffer.append(digit).toString()
                        val number = overlay.numberText
                        number.text = typed
                        AppUtils.setVisible(number, typed.isNotEmpty())
                        uiHandler.removeCallbacks(numberEntryRunnable)
                        uiHandler.postDelayed(numberEntryRunnable, 1600L)
                    }
                    return@playerKeys true
                }
                // While the channel list, menu or error panel is up, D-pad and OK go on to the
                // default dispatch, and the overlay's auto-hide timer restarts.
                if ((overlay.isChannelsShown() || overlay.isMenuShown() ||
                        overlay.errorPanel.visibility == View.VISIBLE) &&
                    keyCode != KeyEvent.KEYCODE_BACK
                ) {
                    val navigation = setOf(RemoteKey.UP, RemoteKey.DOWN, RemoteKey.LEFT, RemoteKey.RIGHT, RemoteKey.OK)
                    val key = RemoteKey.fromKeyCode(keyCode, false)
                    if (key != null && key in navigation) {
                        // Open panels take D-pad and OK themselves.
                        overlay.resetAutoHide()
                        return@playerKeys false
                    }
                }
                // Actions fire on key up. A down is only consumed, unless it is a long press,
                // which runs the long-press mapping at once.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.isLongPress) {
                        val key = RemoteKey.fromKeyCode(keyCode, true)
                        if (key != null &&
                            handleAction(AppUtils.graph(this).keyMap().resolve(KeyContext.PLAYER, key))
                        ) {
                            // Arming the guard stops the following key up from also running the
                            // short-press action.
                            guard.active = true
                            guard.keyCode = event.keyCode
                        }
                    }
                    true
                } else if (event.action != KeyEvent.ACTION_UP) {
                    true
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // BACK steps out one level: from the quick row to the action row, then closes
                    // the menu, then closes the panels, and finally leaves player mode.
                    if (overlay.isMenuShown() && overlay.quickRow.hasFocus()) {
                        overlay.actionRow.requestFocus()
                    } else if (overlay.isMenuShown()) {
                        overlay.hideMenu()
                    } else if (overlay.channelsPanel.visibility == View.VISIBLE ||
                        overlay.infoPanel.visibility == View.VISIBLE
                    ) {
                        overlay.hideAll()
                    } else {
                        exitPlayerMode()
                        // Cleared after exitPlayerMode sets it, so BACK from the player doesn't
                        // bounce straight back into it.
                        overlayPending = false
                    }
                    true
                } else {
                    // Other keys on key up go through the PLAYER context of the key map. Unmapped
                    // key codes are not handled.
                    val key = RemoteKey.fromKeyCode(keyCode, false)
                    if (key != null) {
                        handleAction(AppUtils.graph(this).keyMap().resolve(KeyContext.PLAYER, key))
                    } else {
                        false
                    }
                }
            }
            if (handled) return true
        }

        if (!playerExpanded) {
            var consumed = false
            run screenKeys@{
                // The shown screen sees every key first. If it consumes BACK, that is remembered,
                // so the matching BACK up is consumed as well.
                val screen = supportFragmentManager.findFragmentById(R.id.content) as? KeyHandlingScreen
                if (screen != null && screen.handleKey(event)) {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) fragmentConsumedBack = true
                    consumed = true
                    return@screenKeys
                }
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
                    fragmentConsumedBack
                ) {
                    fragmentConsumedBack = false
                    consumed = true
                    return@screenKeys
                }
                val current = supportFragmentManager.findFragmentById(R.id.content) as? KeyHandlingScreen
                // A screen that owns focus keeps LEFT and the guide shortcuts unless the rail has
                // focus.
                if (current != null && current.ownsFocus() && !binding.navRail.hasFocus()) return@screenKeys
                run leftEdge@{
                    // LEFT at the left edge of the content moves focus to the rail. The guide grid
                    // is skipped because it handles LEFT itself.
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_DOWN &&
                        !binding.navRail.hasFocus() && currentFocus !is EpgGridView
                    ) {
                        val focus = currentFocus
                        var next: Any? = focus?.focusSearch(View.FOCUS_LEFT)
                        if (focus != null && binding.content.hasFocus()) {
                            if (next != null && next !== focus) {
                                // Focus can still move left inside the content.
                                val contentFrame = binding.content
                                // The focus target's parent chain is walked. If it reaches the
                                // content frame, focus can still move left inside the content, and
                                // the key is left to the views.
                                while (next is View) {
                                    if (next === contentFrame) return@leftEdge
                                    next = next.parent
                                }
                            }
                            // LEFT at the content's edge moves to the rail.
                            focusNavItem()
                            consumed = true
                            return@screenKeys
                        }
                    }
                }
                // Keys with no remote mapping go to the default dispatch.
                val key = RemoteKey.fromKeyCode(event.keyCode, event.isLongPress) ?: return@screenKeys
                if (event.keyCode != KeyEvent.KEYCODE_BACK) {
                    // Guide shortcuts fire on the first down or a long press, not on auto-repeats.
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        (event.repeatCount <= 0 || event.isLongPress)
                    ) {
                        consumed = handleGuideKey(key)
                        if (consumed && event.isLongPress) {
                            guard.active = true
                            guard.keyCode = event.keyCode
                        }
                    }
                } else if (event.action != KeyEvent.ACTION_UP) {
                    // On the first BACK down the search screen records whether focus was in its
                    // search bar, for use on BACK up.
                    if (event.repeatCount == 0) {
                        val search = supportFragmentManager.findFragmentById(R.id.content) as? SearchFragment
                        if (search != null) {
                            // Remember whether BACK started in the search bar.
                            val bar = search.view?.findViewById<View>(R.id.lb_search_bar)
                            search.backFromSearchBar = bar != null && bar.hasFocus()
                        }
                    }
                    if (event.isLongPress && handleGuideKey(key)) {
                        guard.active = true
                        guard.keyCode = event.keyCode
                    }
                    consumed = true
                } else {
                    // BACK up goes from the rail to the content. From search with results it goes
                    // back to the results grid. From any other screen it goes to live, then back
                    // to the player, then to exit.
                    if (binding.navRail.hasFocus()) {
                        focusContent()
                    } else {
                        val search = supportFragmentManager.findFragmentById(R.id.content) as? SearchFragment
                        if (search != null) {
                            val fromSearchBar = search.backFromSearchBar
                            search.backFromSearchBar = false
                            if (search.resultsAdapter.items.size != 0 && search.query.length != 0) {
                                val grid = search.rowsFragment?.gridView
                                // The grid takes focus when BACK began in the search bar or the
                                // grid doesn't have focus yet.
                                if (grid != null && (fromSearchBar || !grid.hasFocus())) {
                                    grid.requestFocus()
                                    consumed = true
                                    return@screenKeys
                                }
                            }
                        }
                        if (destination != Destination.LIVE) {
                            navigateTo(Destination.LIVE)
                        } else if (overlayPending && playerViewModel.nowPlaying.value != null &&
                            previewView != null
                        ) {
                            overlayPending = false
                            enterPlayerMode()
                        } else {
                            val now = System.currentTimeMillis()
                            // With confirmExit on, the first BACK only shows a toast, and a second
                            // one within 2000 ms finishes. The first press always gets the toast
                            // because lastBackPressTime starts at 0.
                            if (playerViewModel.settings.confirmExit && now - lastBackPressTime > 2000L) {
                                lastBackPressTime = now
                                AppUtils.toast(this, getString(R.string.exit_confirm))
                            } else {
                                finish()
                            }
                        }
                    }
                    // All BACK ups that reach here are consumed, whatever the branch did.
                    consumed = true
                }
            }
            if (consumed) return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun applyResizeMode() {
        var index = displayIndex
        val modes = DisplayMode.entries
        // An index of 0 is replaced by the settings mode's position and stored, so later steps
        // count from it.
        if (index == 0) {
            index = modes.indexOf(playerViewModel.settings.displayMode)
            displayIndex = index
        }
        val playerView = binding.playerView
        // The four display modes map to fit, fixed width, zoom and fill, by ordinal.
        playerView.resizeMode = when (modes[index % modes.size].ordinal) {
            0 -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            1 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            2 -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            3 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // ─── Lifecycle ──────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 31) SplashInstaller31(this).install() else SplashInstaller(this, false).install()
        super.onCreate(savedInstanceState)
        val playRef = intent.getStringExtra(EXTRA_PLAY_REF)
        // The profile gate runs only on a fresh start that didn't come back from profile
        // selection.
        if (savedInstanceState == null && !intent.getBooleanExtra("profile_chosen", false)) {
            // Ask who is watching (or for the profile PIN) before anything plays.
            val prefs = AppUtils.graph(this).data().profiles.store.prefs
            // The gate runs for two or more profiles with asking enabled, or when the active
            // profile has a PIN. When a channel reference is pending, only the PIN forces it.
            if ((prefs.getBoolean("ask_who_is_watching", true) && prefs.getInt("profile_count", 1) >= 2 ||
                    prefs.getBoolean("active_has_pin", false)) &&
                (playRef == null ||
                    AppUtils.graph(this).data().profiles.store.prefs.getBoolean("active_has_pin", false))
            ) {
                val profiles = Intent(this, ProfilesActivity::class.java).putExtra("at_start", true)
                // The pending channel reference is handed to the profile screen, and this activity
                // finishes before any view is built.
                startActivity(profiles.putExtra(EXTRA_PLAY_REF, playRef))
                finish()
                return
            }
        }
        // Snapshots taken before inflation; onResume compares against them.
        themeSnapshot = ThemeResolver.resolve(this)
        languageSnapshot = LanguageResolver.resolve(this)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each required view is looked up by ID, and a missing one throws with that ID's resource
        // name.
        val content = ViewLookup.findChild(view, R.id.content) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.content),
            )
        val navRail = ViewLookup.findChild(view, R.id.nav_rail) as NavRail?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_rail),
            )
        val overlayView = ViewLookup.findChild(view, R.id.overlay)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.overlay),
            )
        val overlayIds = intArrayOf(
            R.id.ov_actions, R.id.ov_badge_audio, R.id.ov_badge_fps, R.id.ov_badge_live,
            R.id.ov_badge_rate, R.id.ov_badge_rec, R.id.ov_badge_res, R.id.ov_bottom,
            R.id.ov_channel, R.id.ov_channels, R.id.ov_channels_list, R.id.ov_channels_title,
            R.id.ov_chevron, R.id.ov_clock, R.id.ov_date, R.id.ov_error, R.id.ov_error_details,
            R.id.ov_error_retry, R.id.ov_error_text, R.id.ov_error_title, R.id.ov_group,
            R.id.ov_knob, R.id.ov_left, R.id.ov_logo, R.id.ov_menu, R.id.ov_mini, R.id.ov_next,
            R.id.ov_number, R.id.ov_prog_card, R.id.ov_prog_desc, R.id.ov_prog_left,
            R.id.ov_prog_progress, R.id.ov_prog_time, R.id.ov_prog_title, R.id.ov_progress,
            R.id.ov_quick, R.id.ov_sched, R.id.ov_sched_empty, R.id.ov_sched_group,
            R.id.ov_sched_list, R.id.ov_sched_logo, R.id.ov_sched_name, R.id.ov_seek,
            R.id.ov_time, R.id.ov_title, R.id.ov_top,
        )
        // Every overlay child that OverlayView relies on is checked up front, so a missing one
        // fails here rather than later.
        for (id in overlayIds) {
            if (ViewLookup.findChild(overlayView, id) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + overlayView.resources.getResourceName(id),
                )
            }
        }
        val knob = ViewLookup.findChild(overlayView, R.id.ov_knob)!!
        val overlayBinding = OverlayBinding(overlayView as FrameLayout, knob)
        val spinner = ViewLookup.findChild(view, R.id.player_spinner) as LogoLoader?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.player_spinner),
            )
        val playerView = ViewLookup.findChild(view, R.id.player_view) as PlayerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.player_view),
            )
        binding = ActivityMainBinding(content, navRail, overlayBinding, spinner, playerView, view as FrameLayout)
        setContentView(view)

        overlay = OverlayView(binding.overlay.root)
        menus = ChannelActions(
            this, AppUtils.graph(this).data(), playerViewModel, this,
            MainMenuAction(this, 7),
            MainMenuAction(this, 0),
        )
        frameRateController = FrameRateController(this)
        // The one ExoPlayer from the view model is attached to the single PlayerView.
        binding.playerView.player = playerViewModel.player.exoPlayer()
        binding.navRail.setOnNavigate(MainMenuAction(this, 0))
        binding.navRail.setOnExitRight(HostCallback(this, 1))
        binding.navRail.setOnProfile(HostCallback(this, 2))
        binding.navRail.addOnLayoutChangeListener(NavRailLayoutListener(this, 0))
        overlay.onQuickAction = MainMenuAction(this, 1)
        overlay.onMenuAction = MainMenuAction(this, 2)
        overlay.onRetry = HostCallback(this, 3)
        overlay.onHidden = HostCallback(this, 4)
        overlay.onErrorDetails = HostCallback(this, 8)
        overlay.onChannelPick = MainMenuAction(this, 7)
        overlay.onChannelsClosed = HostCallback(this, 9)
        overlay.primaryAction = MainActivityAction(this, 2)
        overlay.secondaryAction = MainActivityAction(this, 7)
        // A programme picked in the overlay's schedule opens the channel menu on it.
        overlay.rowListener = RowActionListener { row, programme ->
            val channels = playerViewModel.channelList
            showChannelMenu(row, programme, channels, maxOf(channels.indexOf(row), 0))
        }
        overlay.onScheduleAction = MainMenuAction(this, 8)
        overlay.onSeek = HostValueCallback(this, 0)

        // A fresh start shows the guide. After recreation the system restores the fragment, so
        // only the destination and rail selection are set back.
        var start = Destination.LIVE
        if (savedInstanceState == null) {
            showScreen(GuideFragment(), start)
        } else {
            // The fragment is restored by the system; only the selection needs restoring.
            val saved = savedInstanceState.getString(STATE_DESTINATION)
            if (saved != null) {
                // An unknown saved name is ignored and the start stays live.
                val restored = runCatching { Destination.valueOf(saved) }.getOrNull()
                if (restored != null) start = restored
            }
            destination = start
            binding.navRail.setSelected(start)
        }
        lifecycleScope.launch(block = MainTask(this, null, 6))
        lifecycleScope.launch(block = StartupTask(this, savedInstanceState, null, 4))
        lifecycleScope.launch { loadProfileUi(this@MainActivity) }
    }

    override fun onDestroy() {
        // Drops the pending auto-hide and number-entry posts, so none run after destruction.
        uiHandler.removeCallbacksAndMessages(null)
        // The controller can be uninitialized when onCreate left early through the profile gate.
        if (::frameRateController.isInitialized) {
            val rate = frameRateController
            val pending = rate.pendingSwitch
            if (pending != null) rate.handler.removeCallbacks(pending)
            val original = rate.originalModeId
            if (original != 0) {
                val host = rate.activity
                val attributes = host.window.attributes
                attributes.preferredDisplayModeId = original
                host.window.attributes = attributes
            }
            rate.originalModeId = 0
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent now returns the new intent.
        setIntent(intent)
        // Runs after setIntent. playFromIntent removes the reference extra, so it plays only once.
        lifecycleScope.launch { playFromIntent(intent) }
        // Back from the profile chooser: the new profile's channels, favourites and rail row.
        if (intent.getBooleanExtra("profile_chosen", false)) {
            MainMenuAction(this, 0).b()
            lifecycleScope.launch { loadProfileUi(this@MainActivity) }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The overlay is hidden in the PiP window and comes back only if player mode is still
        // active.
        AppUtils.setVisible(binding.overlay.root, !isInPictureInPictureMode && playerExpanded)
    }

    override fun onRestart() {
        super.onRestart()
        val vm = playerViewModel
        val shown = vm.nowPlayingState.value
        if (shown != null) {
            // A catch-up session was only paused in onStop, so it resumes. A live session that
            // onStop stopped is restored through RestoreTask, and the flag is cleared first.
            if (shown.future != null) {
                vm.player.exoPlayer().playWhenReady = true
                return
            }
            if (vm.stoppedInBackground) {
                vm.stoppedInBackground = false
                vm.viewModelScope.launch(block = RestoreTask(vm, shown, null, 3))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val snapshot = themeSnapshot
        // Identity comparison with the snapshot. A different resolved theme or language recreates
        // the activity and skips the rest of resume.
        if (snapshot != null && ThemeResolver.resolve(this) !== snapshot) {
            recreate()
            return
        }
        val languages = languageSnapshot
        if (languages != null && LanguageResolver.resolve(this) !== languages) {
            recreate()
            return
        }
        lifecycleScope.launch(block = ResumeTask(this, null, 2))
        // In browse mode the guide is refreshed and the overlay auto-hide is rescheduled.
        if (!playerExpanded) getCurrentGuide()?.refresh()
        if (!playerExpanded) {
            uiHandler.removeCallbacks(hideOverlayRunnable)
            uiHandler.postDelayed(hideOverlayRunnable, OVERLAY_AUTOHIDE_MS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_DESTINATION, destination.name)
    }

    override fun onStop() {
        super.onStop()
        // In PiP the activity is stopped while its window stays visible, so playback is left
        // alone.
        if (isInPictureInPictureMode) return // PiP window: playback continues
        val vm = playerViewModel
        val d = vm.player
        val shown = vm.nowPlayingState.value ?: return
        // Catch-up pauses; anything else stops and is restored on restart.
        if (shown.future != null) {
            d.exoPlayer().playWhenReady = false
        } else {
            vm.rememberPosition()
            d.release()
            vm.stoppedInBackground = true
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Automatic PiP on leaving the app needs player mode, active playback and the autoPip
        // setting.
        if (playerExpanded && playerViewModel.player.exoPlayer().isPlaying && playerViewModel.settings.autoPip) {
            enterPictureInPicture()
        }
    }

    companion object {
        /**
         * Delay before the overlay auto-hide runs, in milliseconds.
         */
        private const val OVERLAY_AUTOHIDE_MS = 2_500L
        private const val STATE_DESTINATION = "destination"
        /**
         * Intent extra holding a channel reference. It is forwarded through profile selection and
         * removed once played.
         */
        const val EXTRA_PLAY_REF = "play_ref"
        // Read by callbacks only to make sure the class is initialised.
        const val DEFAULT_FLAGS = 0

        /**
         * Whole speeds drop the decimal. Example: 2.0 gives "2×" and 0.5 gives "0.5×".
         */
        @JvmStatic
        fun formatSpeed(speed: Float): String =
            (if (speed % 1f == 0f) speed.toInt().toString() else speed.toString()) + "×"
    }
}
