package unnamed

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class StateStore {

    val state: MutableStateFlow<Any>

    constructor() {
        state = MutableStateFlow<Any>(UninitializedState.instance)
    }

    suspend fun collect(collector: FlowCollector<Any>) {
        state.collect(collector)
    }

    fun currentValue() = state.value as StoreState

    // A data state is only replaced by one with a higher version; a final state is kept
    fun updateState(newState: StoreState) {
        // Retries when another thread changed the state between the read and compareAndSet, so no
        // update is lost.
        do {
            val prev = state.value
            // Error and uninitialized states are always replaced. An equal version keeps the
            // current data state.
            val next = when (val current = prev as StoreState) {
                is ErrorState, UninitializedState.instance -> newState
                is DataState -> if (newState.version > current.version) newState else current
                is FinalState -> current
                is InvalidState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
        } while (!state.compareAndSet(prev, next))
    }

    constructor(size: Int) {
        state = MutableStateFlow<Any>(IntArray(size))
    }

    private var context: Context? = null
    private var wakeLock: PowerManager.WakeLock? = null

    // The player's wake-lock form: the lock is created on first use from this context.
    constructor(context: Context) : this() {
        this.context = context
    }

    /** Holds a partial wake lock while both enabled and stayAwake are true, and releases it otherwise. */
    fun apply(enabled: Boolean, stayAwake: Boolean) {
        var lock = wakeLock
        if (enabled && lock == null) {
            val power = context?.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return
            lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager")
            lock.setReferenceCounted(false)
            wakeLock = lock
        }
        if (lock == null) return
        if (enabled && stayAwake) lock.acquire() else lock.release()
    }
}
