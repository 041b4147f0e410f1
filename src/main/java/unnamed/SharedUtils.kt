package unnamed

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

object SharedUtils {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** The value of one hex digit, either case. */
    fun hexDigit(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    fun firstOrDefault(list: List<*>, default: Any?): Any? = if (list.isEmpty()) default else list[0]

    fun lastElement(list: List<*>): Any? = list.last()

    /**
     * Attaches a view model found again in its store to [registry]: one that provides saved state
     * is registered under its class name, unless it already is or [lifecycle] is destroyed.
     */
    fun attachSavedState(viewModel: ViewModelBase?, lifecycle: Lifecycle?, registry: SavedStateRegistry) {
        val provider = viewModel as? SavedStateRegistry.SavedStateProvider ?: return
        val key = provider.javaClass.name
        if (registry.getSavedStateProvider(key) == null && lifecycle?.currentState != Lifecycle.State.DESTROYED) {
            registry.registerSavedStateProvider(key, provider)
        }
    }
}
