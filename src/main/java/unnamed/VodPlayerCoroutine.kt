package unnamed

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Suspend blocks that work on a [VodPlayerActivity]. */
internal class VodPlayerCoroutine(private val activity: VodPlayerActivity) : suspend (CoroutineScope) -> Unit {
    private var kind = 5

    /** The form a Runnable launches: kind picks the block below, in the order they are declared. */
    constructor(activity: VodPlayerActivity, completion: Continuation<*>?, kind: Byte) : this(activity) {
        this.kind = kind.toInt()
    }

    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> loadSeries()
        1 -> collectEngineActions()
        2 -> collectEngineFlow()
        3 -> collectEngineFlowAlternate()
        4 -> refreshLoop()
        else -> maybeShowPauseAd()
    }

    suspend fun loadSeries() {
        activity.loadSeriesInfo()
    }

    suspend fun collectEngineActions() {
        activity.engine.player.events.collect(VodPlayerCollector(activity, 0))
    }

    suspend fun collectEngineFlow() {
        FlowUtils.wrap(PlayerFlow(activity.engine.player, 4)).collect(VodPlayerCollector(activity, 1))
    }

    suspend fun collectEngineFlowAlternate() {
        FlowUtils.wrap(PlayerFlow(activity.engine.player, 5)).collect(VodPlayerCollector(activity, 2))
    }

    /**
     * Never returns by itself; it refreshes progress every 500 ms until the calling coroutine is
     * cancelled.
     */
    suspend fun refreshLoop() {
        while (true) {
            activity.refreshProgressUi()
            delay(500)
        }
    }

    suspend fun maybeShowPauseAd() {
        activity.maybeShowPauseAd()
    }
}

private val LazyValue.exo: ExoPlayer get() = value as ExoPlayer

/** The player's events, one value per batch that Player.Listener.onEvents reports. */
private val LazyValue.events: Flow<Player.Events>
    get() = callbackFlow {
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                trySend(events)
            }
        }
        exo.addListener(listener)
        awaitClose { exo.removeListener(listener) }
    }

/** One of the player's states as a flow: [kind] 4 whether it plays, 5 the title of what it plays. */
private fun PlayerFlow(player: LazyValue, kind: Int): Flow<Any?> = player.events.map {
    if (kind == 4) player.exo.isPlaying else player.exo.mediaMetadata.title
}

private object FlowUtils {
    /** Passes a value on only when it differs from the one before. */
    fun wrap(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()
}

/** Brings the player screen up to date: [kind] 0 its controls, 1 the play/pause button, 2 the titles. */
private class VodPlayerCollector(private val activity: VodPlayerActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> activity.refreshControls()
            1 -> activity.updatePlayPauseButton()
            else -> activity.updateTitles()
        }
    }
}
