package unnamed

import androidx.work.CoroutineWorker

/**
 * Runs one of the worker's two suspending entry points, chosen by [mode].
 */
class CoroutineWorkerRunner(private val worker: CoroutineWorker, private val mode: Byte) {
    /**
     * Mode 0 runs d(); any other value runs c().
     */
    suspend operator fun invoke() = if (mode == 0.toByte()) worker.d() else worker.c()
}
