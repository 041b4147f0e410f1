package unnamed

import kotlinx.coroutines.CoroutineScope

/** Saves [pin] as the new parental PIN, then runs [then], the settings action that needed one (SwitchContinuation kind 17). */
class PinSaveTask(
    private val activity: BaseActivity,
    private val pin: String,
    private val then: NavigationAction,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppUtils.graph(activity).parentalLock.generateBackupCode(pin) != null) then.b()
    }
}
