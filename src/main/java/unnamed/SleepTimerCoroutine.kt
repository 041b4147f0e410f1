package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The sleep timer: after [minutes] it clears the stored deadline and stops playback. Cancelling
 * the job (a new timer, or the timer turned off) stops it first.
 */
class SleepTimerCoroutine(
    private val minutes: Int,
    private val viewModel: PlaylistWizardViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(minutes * 60_000L)
        viewModel.retryCount = 0L
        viewModel.release()
    }
}
