package com.fenrevel.player.ui.vod

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.format
import com.fenrevel.player.ui.frameRate
import com.fenrevel.player.ui.keyMap
import com.fenrevel.player.ui.state
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume
import unnamed.ActionDispatcher
import unnamed.AdPanelHelper
import unnamed.AdPlacement
import unnamed.AdRecord
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.Brand
import unnamed.ClickDispatcher
import unnamed.CoroutineLauncher
import unnamed.EpisodeDetails
import unnamed.EpisodeEntity
import unnamed.EpisodeKeys
import unnamed.FinishCallback
import unnamed.FrameRateController
import unnamed.FullscreenAd
import unnamed.KeyAction
import unnamed.KeyContext
import unnamed.LocalDownloadSource
import unnamed.MenuItem2
import unnamed.NextEpisodeCountdown
import unnamed.PlaybackController
import unnamed.PlaybackLoader
import unnamed.PlayerSettings
import unnamed.PortBinder
import unnamed.RemoteKey
import unnamed.RetryTask
import unnamed.SeriesEntity
import unnamed.VodPlayerListener
import unnamed.VodMidrollContinuation
import unnamed.VodSettingsCallback
import unnamed.mediaUrl
import unnamed.VodPlayerTask

/**
 * The VOD player: plays one movie or episode from the intent, resumes and saves its position,
 * shows a panel with titles, progress and play/pause, offers track choices, runs the ad breaks
 * and moves on to the next episode when one ends.
 */
class VodPlayerActivity : BaseActivity() {
    lateinit var engine: PlaybackController
    lateinit var video: PlayerView
    lateinit var playButton: TextView

    @JvmField var backHandler: FullscreenAd? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val hidePanelTask = VodPlayerTask(this, 1.toByte())
    /** Posted 2 s after playback pauses; shows the pause ad. */
    @JvmField val hideAdTask = VodPlayerTask(this, 2.toByte())
    @JvmField var adInFlight = false

    /** "MOVIE" or "EPISODE". */
    @JvmField var kind = "MOVIE"
    @JvmField var ref = ""
    @JvmField var episodeId: Any? = null
    @JvmField var itemTitle = ""
    @JvmField var subtitle: String? = null
    @JvmField var autoPlayNext = true
    @JvmField var upNextDismissed = false
    @JvmField var creditsPromptShown = false
    /** Whether this item's mid-roll came, once it passed its middle. */
    @JvmField var midrollShown = false
    @JvmField var lastPosition = 0L
    /** A position to seek to once the source is ready; VodPlayerTask(0) applies it. */
    @JvmField var resumeOverride: Long? = null
    @JvmField var seriesDetail: SeriesEntity? = null
    @JvmField var episodes: List<EpisodeEntity> = emptyList()

    private var seekBackMs = 10_000L
    private var seekForwardMs = 30_000L
    lateinit var panel: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var timeView: TextView
    private lateinit var seekTrack: SeekTrack
    /** The up-next prompt shown over the last [CREDITS_MS] of an episode, and its countdown. */
    private lateinit var upNextView: TextView
    private var upNextJob: Job? = null
    private val listener = VodPlayerListener(this)
    /** Set with afrForVod: the display follows the video's frame rate while the player is open. */
    private var frameRate: FrameRateController? = null
    /** An OK held down on the hidden panel, and whether it became a long press. */
    private var okDown = false
    private var okLong = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent
        kind = extras.getStringExtra(EXTRA_KIND) ?: "MOVIE"
        ref = extras.getStringExtra(EXTRA_REF) ?: ""
        itemTitle = extras.getStringExtra(EXTRA_TITLE) ?: ""
        subtitle = extras.getStringExtra(EXTRA_EPISODE)
        buildViews()

        engine = PlaybackController(this, appComponent().httpClient, PlayerSettings())
        video.player = engine.getPlayer()
        engine.getPlayer().addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                listener.onPlayingChanged(isPlaying)
                listener.onAdStateChanged(engine.getPlayer().playbackState, isPlaying)
            }

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) handler.post(VodPlayerTask(this@VodPlayerActivity, 0.toByte()))
                listener.onPlaybackEnded(state)
            }
        })
        updateTitles()

        val url = extras.getStringExtra(EXTRA_URL) ?: run { finish(); return }
        val resume = extras.getLongExtra(EXTRA_POSITION, 0L)
        lifecycleScope.launch {
            val settings = appComponent().settings.first()
            seekBackMs = settings.seekBackSec * 1000L
            seekForwardMs = settings.seekForwardSec * 1000L
            autoPlayNext = settings.autoplayNextEpisode
            if (settings.afrForVod) {
                val rate = FrameRateController(this@VodPlayerActivity).also { frameRate = it }
                launch { engine.state.collect { rate.match(it.format.frameRate, it.format.height, settings) } }
            }
            if (kind == "EPISODE") loadSeriesInfo()
            showAdBreak(AdPlacement.PREROLL, resume, 0L, true, false)
            loadSource(url, resume, autoPlay = true)
            refreshLoop()
        }
    }

    private fun buildViews() {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        video = PlayerView(this)
        video.useController = false
        root.addView(video, FrameLayout.LayoutParams(-1, -1))

        panel = LinearLayout(this)
        panel.orientation = LinearLayout.VERTICAL
        panel.setBackgroundColor(0xB0000000.toInt())
        val pad = (24 * resources.displayMetrics.density).toInt()
        panel.setPadding(pad, pad / 2, pad, pad / 2)
        titleView = TextView(this).apply { textSize = 22f; setTextColor(Color.WHITE) }
        subtitleView = TextView(this).apply { textSize = 16f; setTextColor(Color.LTGRAY) }
        seekTrack = SeekTrack(this)
        timeView = TextView(this).apply { setTextColor(Color.LTGRAY) }
        playButton = TextView(this).apply {
            textSize = 18f
            setTextColor(Color.WHITE)
            isFocusable = true
            setOnClickListener { engine.togglePlayPause() }
        }
        panel.addView(titleView)
        panel.addView(subtitleView)
        panel.addView(seekTrack, LinearLayout.LayoutParams(-1, pad / 2))
        panel.addView(timeView)
        panel.addView(playButton)
        root.addView(panel, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        upNextView = TextView(this).apply { textSize = 18f; setTextColor(Color.WHITE); setBackgroundColor(0xB0000000.toInt()); visibility = View.GONE }
        root.addView(upNextView, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        setContentView(root)
    }

    fun appComponent(): AppComponent = (application as FenreVelApp).getGraph()

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** Plays [url] from [resumeMs]; the prepared player starts when [autoPlay] is set. */
    fun loadSource(url: String, resumeMs: Long, autoPlay: Boolean = true) {
        if (url == LocalDownloadSource.URL) {
            // A finished download plays from its file under the item's key, decrypted as it is read.
            lifecycleScope.launch {
                val factory = LocalDownloadSource.factoryFor(this@VodPlayerActivity, ref)
                if (factory == null) {
                    showToast("The download is not available")
                    return@launch
                }
                engine.play(RetryTask(url, itemTitle, false, null, null, null, factory, resumeMs))
                engine.getPlayer().playWhenReady = autoPlay
            }
            return
        }
        engine.play(RetryTask(url, itemTitle, false, null, null, null, null, resumeMs))
        engine.getPlayer().playWhenReady = autoPlay
    }

    /** Reads the series and its episodes for an episode, so up-next and the end prompt know them. */
    suspend fun loadSeriesInfo() {
        val seriesId = intent.getLongExtra(EXTRA_SERIES_ID, -1L)
        if (seriesId < 0L) return
        val catalog = appComponent().catalog
        val series = catalog.getSeries(seriesId) ?: return
        seriesDetail = series
        episodes = catalog.getEpisodes(series).sortedWith(compareBy({ it.season }, { it.number }))
    }

    /** The episode [offset] places after the current one (negative goes back), or null. */
    fun findAdjacentEpisode(offset: Int): EpisodeEntity? {
        val series = seriesDetail ?: return null
        val index = episodes.indexOfFirst { EpisodeKeys.key(series, it) == ref }
        if (index < 0) return null
        return episodes.getOrNull(index + offset)
    }

    /** The up-next countdown ran out (or was skipped): the next episode plays. */
    fun onUpNextIgnored(next: EpisodeEntity) {
        val series = seriesDetail ?: return
        hideUpNext()
        saveProgress()
        // The ended episode leaves the player while the next one loads, so none of its prompts or its end fire again.
        engine.getPlayer().run { stop(); clearMediaItems() }
        // Loaded as from details: a download first, else the stream resolved for its provider, from its resume point.
        val episode = EpisodeDetails(next.sourceKey, next.seriesKey, next.season, next.number, next.title, next.streamUrl, next.plot, next.durationSec, next.posterUrl)
        lifecycleScope.launch { PlaybackLoader(null, this@VodPlayerActivity, series, episode)() }
    }

    /**
     * Shows an ad for [placement] when the feed allows one: the pause ad as a panel, a roll over the
     * whole screen, returning once it has run its seconds or was skipped.
     */
    suspend fun showAdBreak(placement: AdPlacement, resumeMs: Long, endMs: Long, autoPlay: Boolean = true, resume: Boolean = false) {
        val ad = (application as FenreVelApp).getAds().checkAdAllowed(placement) ?: return
        adInFlight = true
        try {
            Brand.reportAdEvent(this, ad, placement)
            if (placement == AdPlacement.PAUSE) AdPanelHelper.showAdPanel(this, ad, placement)
            else {
                engine.getPlayer().pause()
                suspendCancellableCoroutine<Unit> { done -> showRoll(ad, placement, done) }
                // A mid-roll hands back to the item where it stopped.
                if (placement == AdPlacement.MIDROLL) engine.getPlayer().apply { seekTo(resumeMs); playWhenReady = autoPlay }
            }
        } finally {
            adInFlight = false
        }
    }

    /** A roll ad: its video or picture, a countdown, and a skip button that works after [SKIP_AFTER_MS]. */
    private fun showRoll(ad: AdRecord, placement: AdPlacement, done: CancellableContinuation<Unit>) {
        val onShown = VodSettingsCallback(this, 0.toByte())
        val roll = FullscreenAd(this, ad, placement, FinishCallback { onShown.a(null); done.resume(Unit) })
        Brand.bindAdView(roll.adView, ad, 0)
        ad.mediaUrl?.ifBlank { null }?.let { media ->
            val view = PlayerView(this).apply { useController = false }
            roll.player = ExoPlayer.Builder(this).build().apply { setMediaItem(MediaItem.fromUri(media)); prepare(); play() }
            view.player = roll.player
            (roll.adView as ViewGroup).addView(view, 1, FrameLayout.LayoutParams(-1, -1))
        }
        roll.skipButton.setOnClickListener(ClickDispatcher(roll, 0.toByte()))
        roll.minDurationMs = SKIP_AFTER_MS
        roll.shownAt = System.currentTimeMillis()
        roll.rootContainer.addView(roll.adView, FrameLayout.LayoutParams(-1, -1))
        roll.skipButton.requestFocus()
        onShown.a(roll)
        object : Runnable {
            override fun run() {
                roll.countdownView.text = getString(com.fenrevel.player.R.string.vod_ad_ends_in, ad.seconds - (System.currentTimeMillis() - roll.shownAt) / 1000)
                roll.handler.postDelayed(this, 1000L)
            }
        }.run()
        roll.handler.postDelayed(roll.dismissTask, ad.seconds * 1000L)
        done.invokeOnCancellation { roll.dismiss() }
    }

    /** The pause ad, when playback is still paused by the user (not ended or buffering). */
    suspend fun maybeShowPauseAd() {
        if (!engine.getPlayer().playWhenReady) showAdBreak(AdPlacement.PAUSE, engine.getPlayer().currentPosition, 0L)
    }

    fun removeAdView() {
        AdPanelHelper.removeAdPanel(this)
    }

    /** Lists the tracks of [trackType] (1 audio, 2 video, 3 text) with an "off" entry. */
    fun showTrackPicker(trackType: Int) {
        val options = engine.getTrackOptions(trackType)
        val items = ArrayList<MenuItem2>()
        // "off" turns the text tracks off, so only subtitles offer it.
        if (trackType == 3) items.add(MenuItem2("off", "Off", null, options.none { (it as unnamed.ChannelItemUi).selected }, 52))
        options.forEachIndexed { i, option ->
            option as unnamed.ChannelItemUi
            items.add(MenuItem2(i.toString(), option.label, null, option.selected, 52))
        }
        Brand.showSideMenu(this, if (trackType == 1) "Audio" else if (trackType == 2) "Video" else "Subtitles",
            items, null, ActionDispatcher(this, options, 11.toByte()))
    }

    /** The player's settings: picture size, playback speed and video track (ActionDispatcher kind 12). */
    fun showSettingsMenu() {
        val sizes = listOf(
            unnamed.yu1(AspectRatioFrameLayout.RESIZE_MODE_FIT, "Fit"),
            unnamed.yu1(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, "Zoom"),
            unnamed.yu1(AspectRatioFrameLayout.RESIZE_MODE_FILL, "Stretch"),
        )
        val items = listOf(
            MenuItem2("size", getString(com.fenrevel.player.R.string.vod_picture_size)),
            MenuItem2("speed", "Playback speed"),
            MenuItem2("video", "Video"),
        )
        Brand.showSideMenu(this, "Settings", items, null, ActionDispatcher(this, sizes, 12.toByte()))
    }

    fun updateTitles() {
        titleView.text = itemTitle
        subtitleView.text = subtitle ?: ""
        subtitleView.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun updatePlayPauseButton() {
        playButton.text = if (engine.getPlayer().isPlaying) "Pause" else getString(com.fenrevel.player.R.string.vod_play)
    }

    fun rebuildActions() = refreshControls()

    fun refreshControls() {
        updatePlayPauseButton()
        refreshProgressUi()
    }

    fun refreshProgressUi() {
        val player = engine.getPlayer()
        val position = player.currentPosition.coerceAtLeast(0L)
        val duration = player.duration.coerceAtLeast(0L)
        if (player.isPlaying) lastPosition = position
        seekTrack.position = position
        seekTrack.duration = duration
        seekTrack.invalidate()
        timeView.text = "${format(position)} / ${format(duration)}"
        if (!midrollShown && player.isPlaying && duration > 0 && position >= duration / 2) {
            midrollShown = true
            CoroutineLauncher.launch(lifecycleScope, null, null, VodMidrollContinuation(this, position, duration, null), 3)
        }
        if (kind == "EPISODE" && autoPlayNext && !creditsPromptShown && !upNextDismissed && duration > 0 && duration - position <= CREDITS_MS) {
            val next = findAdjacentEpisode(1) ?: return
            creditsPromptShown = true
            upNextView.visibility = View.VISIBLE
            upNextJob = lifecycleScope.launch { NextEpisodeCountdown(upNextView, this@VodPlayerActivity, next)() }
        }
    }

    private fun hideUpNext() {
        upNextJob?.cancel()
        upNextView.visibility = View.GONE
    }

    private suspend fun refreshLoop() {
        while (true) {
            refreshProgressUi()
            kotlinx.coroutines.delay(500)
        }
    }

    fun togglePanel(focus: View?) {
        if (panel.visibility == View.VISIBLE && focus == null) {
            hidePanel()
        } else {
            panel.visibility = View.VISIBLE
            focus?.requestFocus()
            scheduleHidePanel()
        }
    }

    fun hidePanel() {
        handler.removeCallbacks(hidePanelTask)
        panel.visibility = View.GONE
    }

    /** Hides the panel 5 s from now while playing. */
    fun scheduleHidePanel() {
        handler.removeCallbacks(hidePanelTask)
        if (engine.getPlayer().isPlaying) handler.postDelayed(hidePanelTask, 5000L)
    }

    /** Starts playback from the intent again (the player was released while stopped). */
    suspend fun preparePlayback() {
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        loadSource(url, lastPosition, autoPlay = true)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // OK plays or pauses on release, so a long press runs its own action instead.
        if (event.action == KeyEvent.ACTION_UP && okDown && (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            okDown = false
            if (!okLong) {
                engine.togglePlayPause()
                togglePanel(playButton)
            }
            return true
        }
        if (event.action == KeyEvent.ACTION_DOWN && backHandler == null) {
            val player = engine.getPlayer()
            val action = RemoteKey.fromKeyCode(event.keyCode, event.isLongPress)?.let { appComponent().keyMap().resolve(KeyContext.VOD, it) }
            // A held OK repeats its key-down: only the long press counts, as the key map says.
            if (event.repeatCount > 0 && RemoteKey.fromKeyCode(event.keyCode, false) == RemoteKey.OK) return true.also { if (event.isLongPress) okLong = onKeyAction(action) }
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> if (panel.visibility != View.VISIBLE) {
                    player.seekTo((player.currentPosition - seekBackMs).coerceAtLeast(0L))
                    togglePanel(playButton)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> if (panel.visibility != View.VISIBLE) {
                    player.seekTo(player.currentPosition + seekForwardMs)
                    togglePanel(playButton)
                    return true
                }
                KeyEvent.KEYCODE_MENU -> {
                    showSettingsMenu()
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER ->
                    if (panel.visibility != View.VISIBLE || event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        if (event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            okDown = true
                            okLong = false
                            return true
                        }
                        engine.togglePlayPause()
                        togglePanel(playButton)
                        return true
                    }
                // BACK on the up-next prompt dismisses it: the episode ends without moving on.
                KeyEvent.KEYCODE_BACK -> if (upNextView.visibility == View.VISIBLE) {
                    upNextDismissed = true
                    hideUpNext()
                    return true
                }
                // Other keys go through the VOD screen's key map.
                else -> if (onKeyAction(action)) return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /** Runs a VOD key-map action; false for one the player has no use for. */
    private fun onKeyAction(action: KeyAction?): Boolean {
        when (action) {
            KeyAction.AUDIO_TRACKS -> showTrackPicker(1)
            KeyAction.SUBTITLES -> showTrackPicker(3)
            KeyAction.PLAYER_MENU -> showSettingsMenu()
            KeyAction.PROGRAMME_INFO -> togglePanel(playButton)
            else -> return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
        engine.getPlayer().pause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        frameRate?.let { rate ->
            rate.pendingSwitch?.let { rate.handler.removeCallbacks(it) }
            if (rate.originalModeId != 0) window.attributes = window.attributes.apply { preferredDisplayModeId = rate.originalModeId }
        }
        engine.release()
        super.onDestroy()
    }

    /** Keeps the position under the item's key so details and the home screen can resume it. */
    private fun saveProgress() {
        val player = engine.getPlayer()
        val position = player.currentPosition.coerceAtLeast(0L)
        val duration = player.duration.coerceAtLeast(0L)
        val app = application as FenreVelApp
        val kindNow = kind
        val refNow = ref
        val title = itemTitle
        app.scope.launch {
            PortBinder.saveProgress(app.getGraph().cueTimeline, kindNow, refNow, title, position, duration)
        }
    }

    private fun format(ms: Long): String {
        val s = ms / 1000
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
    }

    companion object {
        const val INITIAL_INDEX = 0
        const val CREDITS_MS = 30_000L
        const val SKIP_AFTER_MS: Short = 5_000
        @JvmField val staticTag = 0

        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_KIND = "kind"
        const val EXTRA_REF = "ref"
        const val EXTRA_POSITION = "position"
        const val EXTRA_SERIES_ID = "series_id"
        const val EXTRA_EPISODE = "episode"
        const val EXTRA_LIVE = "live"

        /**
         * The intent that plays [url]: [type] is "MOVIE" or "EPISODE", [key] the history key the
         * position is saved under, [resumeMs] where to start.
         */
        @JvmStatic
        fun createIntent(
            context: Context, url: String, title: String, type: String, key: String, resumeMs: Long,
            seriesId: Long?, episodeCode: String?, live: Boolean,
        ): Intent = Intent(context, VodPlayerActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_KIND, type)
            .putExtra(EXTRA_REF, key)
            .putExtra(EXTRA_POSITION, resumeMs)
            .putExtra(EXTRA_SERIES_ID, seriesId ?: -1L)
            .putExtra(EXTRA_EPISODE, episodeCode)
            .putExtra(EXTRA_LIVE, live)

        /** Runs the ad break for [placement] in the activity's scope (the mid-roll caller's form). */
        @JvmStatic
        fun playAd(activity: VodPlayerActivity, placement: AdPlacement, startMs: Long, endMs: Long, completion: Any?, mask: Int): Any {
            activity.lifecycleScope.launch { activity.showAdBreak(placement, startMs, endMs) }
            return Unit
        }
    }
}
