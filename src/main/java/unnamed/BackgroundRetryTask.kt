/*
 * Picks one of two coroutine bodies by mode: mode 0 waits for startup, then passes each conflated
 * settings change to a UiStateHandler; any other mode connects and refreshes, unless a load is
 * already under way.
 */
package unnamed

import kotlinx.coroutines.flow.conflate

/** [mode] selects which of the two coroutine bodies [run] executes. */
class BackgroundRetryTask(
    private val owner: ConnectionChecker,
    private val mode: Byte,
) {

    suspend fun run(): Any? {
        return if (mode.toInt() == 0) runFirst() else runSecond()
    }

    private suspend fun runFirst() {
        owner.startup.ready.await()
        owner.settings().changes.conflate().collect(UiStateHandler(owner, 1))
    }

    private suspend fun runSecond(): Any? {
        if (owner.uiState.currentValue is LoadingState) {
            return owner.uiState.currentValue
        }
        try {
            owner.connect()
        } catch (it: Throwable) {
            // A connect failure is returned as a value, so refresh is skipped and nothing is
            // thrown.
            return Uninitialized(it, -1)
        }
        return owner.refresh(false)
    }
}
