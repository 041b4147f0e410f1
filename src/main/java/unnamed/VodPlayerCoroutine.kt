package unnamed

import com.fenrevel.player.ui.vod.VodPlayerActivity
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
