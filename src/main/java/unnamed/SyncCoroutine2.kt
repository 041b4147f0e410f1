/*
 * When enabled and no session is pending, refreshes settings and launches alarm scheduling with a
 * PinCheck in the view model's scope without waiting for it; otherwise starts a PlaylistEntrySync
 * task through the fragment.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SyncCoroutine2(
    val enabled: Boolean,
    val repo: PinVerifier,
    val state: SettingsFragment,
    val viewModel: SettingsViewModel,
    val intervalMs: Long
) {

    suspend fun invokeSuspend(): Unit {
        if (enabled) {
            val pending = repo.pendingSession.check()
            if (!pending) {
                state.refreshSettings()
                val pinCheck = PinCheck(state, repo, intervalMs, 1)
                viewModel.viewModelScope.launch {
                    scheduleAlarm(viewModel, pinCheck)
                }
                return
            }
        }
        val mapper = ResultMapper(9, enabled)
        state.launchTask(PlaylistEntrySync(repo, intervalMs, mapper, state, null))
    }
}
