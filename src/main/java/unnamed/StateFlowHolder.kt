package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A MutableStateFlow with the compare-and-set write the player code uses. */
class StateFlowHolder(private val flow: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by flow, lt2 {
    /** Sets [update] when the value is [expect]; a null [expect] sets it unconditionally. */
    fun updateState(expect: Any?, update: Any?): Boolean {
        if (expect == null) {
            flow.value = update
            return true
        }
        return flow.compareAndSet(expect, update)
    }

    override fun d(expect: Any?, update: Any?): Boolean = updateState(expect, update)
}

/** Read-only view of a state flow; [flow] is the flow it reads. */
class ReadOnlyState(@JvmField val flow: StateFlow<Any?>) : StateFlow<Any?> by flow {
    /** The flow as the player's state: PlaybackController publishes ConnectionSnapshot values. */
    @Suppress("UNCHECKED_CAST")
    val playbackStateFlow: StateFlow<ConnectionSnapshot> get() = flow as StateFlow<ConnectionSnapshot>
}
