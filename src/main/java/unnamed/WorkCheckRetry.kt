package unnamed

import kotlinx.coroutines.delay
import androidx.work.Logger

/**
 * Logs a failed check for unfinished work and waits before retrying; the wait
 * grows with [attempt] up to a fixed maximum. Always asks for a retry.
 */
private suspend fun workCheckRetry(e: Throwable, attempt: Long): Boolean {
    Logger.get().error(UnfinishedWorkCheck.tag, "Cannot check for unfinished work", e)
    val backoff = attempt * 30_000L
    // Attempt 1 waits 30 s, attempt 2 waits 60 s; attempt 0 does not wait.
    delay(minOf(backoff, UnfinishedWorkCheck.maxRetryDelay))
    return true
}
