package unnamed

import androidx.work.Logger

/** Log tag and longest wait between retries of the check for unfinished work at start-up. */
object UnfinishedWorkCheck {
    @JvmField val tag: String = Logger.tagWithPrefix("UnfinishedWorkListener")
    const val maxRetryDelay = 3_600_000L
}
