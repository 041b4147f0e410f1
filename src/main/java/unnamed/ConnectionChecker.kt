package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * A stored state that is read, checked and written: what the refresh gates, the retry task and
 * the store initializer (FanOutJob, DataStoreUpdater) work against.
 */
interface ConnectionChecker {
    /** Start-up actions run once before the first read; cleared after they ran. */
    var pendingActions: List<*>?

    val startup: Startup
    val uiState: UiState
    val status: UiState

    fun isOnline(): Boolean

    fun isMetered(): Boolean

    fun settings(): Settings

    /** Reads the stored state; [fromDisk] skips the cached copy. */
    suspend fun fetch(fromDisk: Boolean): Snapshot

    suspend fun write(data: Any?, updateCache: Boolean)

    fun store(): Versioned

    suspend fun connect()

    suspend fun refresh(force: Boolean): Any?

    suspend fun check(verbose: Boolean, task: CheckTask? = null): Any?

    interface Startup {
        val ready: Deferred<*>
    }

    interface Settings {
        val changes: Flow<Any?>
    }

    interface UiState {
        val currentValue: Any?

        fun current(): Any? = currentValue
    }

    interface Snapshot {
        val content: Any?
    }

    interface Versioned {
        suspend fun count(): Int
    }
}
