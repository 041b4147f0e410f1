/*
 * Builds one multiview tile as a FrameLayout stacking a PlayerView with no controller, a
 * bottom-start info label, centred error and hint texts and a hidden progress bar. The tile starts
 * empty, showing the hint. play keeps one PlaybackController per tile and, for each channel,
 * launches a job on the activity's lifecycle scope. That job feeds playback state to
 * UiStateHandler while WatchingRefresher.loadTile loads the stream.
 */
package unnamed

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.multiview.MultiviewActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** One multiview tile: its own player, the channel it shows, and its info, error and hint texts. */
class ChannelItem2(@JvmField val activity: MultiviewActivity) {
    @JvmField val root = FrameLayout(activity)
    @JvmField val container = root
    @JvmField val playerView = PlayerView(activity)
    @JvmField val infoView = TextView(activity)
    @JvmField val errorText = TextView(activity)
    /**
     * Alias of errorText, just as container is of root: both names reach the same view.
     */
    @JvmField val statusView = errorText
    @JvmField val hintView = TextView(activity)
    @JvmField val loader = ProgressBar(activity)
    @JvmField var engine: PlaybackController? = null
    @JvmField var job: Job? = null
    @JvmField var channel: ChannelItemRow? = null

    init {
        root.isFocusable = true
        root.setBackgroundColor(Color.DKGRAY)
        playerView.useController = false
        root.addView(playerView, FrameLayout.LayoutParams(-1, -1))
        infoView.setTextColor(Color.WHITE)
        infoView.setShadowLayer(4f, 0f, 0f, Color.BLACK)
        root.addView(infoView, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.START))
        for (text in listOf(errorText, hintView)) {
            text.setTextColor(Color.WHITE)
            text.gravity = Gravity.CENTER
            root.addView(text, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
        root.addView(loader, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        loader.visibility = android.view.View.GONE
        errorText.visibility = android.view.View.GONE
        infoView.visibility = android.view.View.GONE
        hintView.text = "Press OK to add a channel"
        // OK opens the channel picker for this tile; the focused tile has the sound.
        root.setOnClickListener(ActionClickListener(activity, this, 2.toByte()))
        // Focus hands the sound to this tile only once it has an engine; an empty tile gaining
        // focus does nothing.
        root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && engine != null) activity.focusTile(this) }
    }

    fun bind(row: ChannelItemRow) = play(row)

    /** Plays [row] in this tile, creating the tile's engine on first use. */
    fun play(row: ChannelItemRow) {
        channel = row
        // Cancelling the earlier job stops the previous channel's state collection and loading
        // before new ones are started for this tile.
        job?.cancel()
        val app = activity.application as FenreVelApp
        // The engine is reused across channels; only the first play builds it, from the app
        // graph's HTTP client and the activity's player config.
        val ctrl = engine ?: PlaybackController(activity, app.graph.httpClient, activity.playerConfig).also { engine = it }
        playerView.player = ctrl.getPlayer()
        hintView.visibility = android.view.View.GONE
        errorText.visibility = android.view.View.GONE
        infoView.text = row.key.name
        infoView.visibility = android.view.View.VISIBLE
        job = activity.lifecycleScope.launch {
            // A child coroutine, so state collection runs alongside loadTile and ends when job is
            // cancelled.
            launch { ctrl.playbackState.collect(UiStateHandler(this@ChannelItem2, 5.toByte())) }
            WatchingRefresher.loadTile(activity, row, ctrl, this@ChannelItem2, this)
        }
    }
}
