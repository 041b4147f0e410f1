package unnamed

import kotlinx.coroutines.flow.StateFlow

/** Read-only view of a typed state flow; Java callers read the value through [flow]. */
class ReadOnlyFlow<T>(@JvmField val flow: StateFlow<T>) : StateFlow<T> by flow {
    /** The same flow, as MainActivityAction reads the shown entry through it. */
    @JvmField
    val itemsFlowPublic: StateFlow<T> = flow
}
