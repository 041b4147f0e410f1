package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value to [collector]; [onSubscription] runs [action] on a safe collector over
 * the same downstream, so values emitted there reach it before the upstream's. Built for a
 * [MainActivity], it hands the activity's flow values to the activity instead.
 */
class ActionCollector<T> private constructor(
    private val collector: FlowCollector<T>?,
    private val action: (suspend (FlowCollector<T>) -> Unit)?,
    private val activity: MainActivity?,
    private val kind: Int,
) : FlowCollector<T> {

    constructor(collector: FlowCollector<T>, action: suspend (FlowCollector<T>) -> Unit, kind: Int) :
        this(collector, action, null, kind)

    constructor(activity: MainActivity, kind: Int) : this(null, null, activity, kind)

    override suspend fun emit(value: T) {
        val host = activity
        if (host == null) {
            collector!!.emit(value)
            return
        }
        // The playback state (kind 2) redraws the overlay; the player's tracks (kind 0) match the frame rate; a due update or notice (kind 4) opens its panel.
        if (kind == 2) host.updateOverlayInfo()
        if (kind == 0) host.matchFrameRate()
        if (kind == 4) when (value) {
            is NoticeRequest -> Brand.showUpdateNotice(host, value, DefaultAction(23))
            is Notice -> Brand.showNotice(host, value, null, 4)
        }
    }

    suspend fun onSubscription() {
        val downstream = collector ?: return
        val safe = SafeCollector(downstream, currentCoroutineContext())
        try {
            action!!(safe)
        } finally {
            safe.release()
        }
        // Nested subscriptions run from the innermost collector outwards.
        if (downstream is ActionCollector<*>) downstream.onSubscription()
    }
}
