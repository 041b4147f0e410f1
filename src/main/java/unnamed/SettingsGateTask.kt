package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Opens settings through [onOpen]: at once, or after the PIN when settings are protected, a PIN
 * is set and the parental lock is not already open (the check runIfUnlocked makes for channels).
 */
class SettingsGateTask(
    private val activity: MainActivity,
    private val onOpen: Action,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val graph = AppUtils.graph(activity)
        val settings = graph.settings.first()
        if (settings.protectSettings && settings.pinHash.isNotEmpty() && !graph.data().parental.isUnlocked()) {
            activity.unlockThen(onOpen)
        } else {
            onOpen.invoke()
        }
    }
}
