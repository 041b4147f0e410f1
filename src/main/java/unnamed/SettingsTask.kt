package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Puts a screen's key map back to the defaults and refreshes the settings list. */
class SettingsTask(
    private val keyMapper: KeyMapper,
    private val order: SortOrder,
    private val settings: SettingsFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        PreferenceCoroutine().applyKeyMap(keyMapper, order, settings)
        return Unit
    }
}
