package unnamed

import androidx.work.CoroutineWorker

/**
 * Runs one of the worker's two suspending entry points, chosen by [mode].
 */
class CoroutineWorkerRunner(private val worker: CoroutineWorker, private val mode: Byte) {
    /**
     * Mode 0 runs doWork(); any other value runs getForegroundInfo().
     */
    suspend operator fun invoke() = if (mode == 0.toByte()) worker.doWork() else worker.getForegroundInfo()
}
