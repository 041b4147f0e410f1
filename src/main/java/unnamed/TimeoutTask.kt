package unnamed

import androidx.work.WorkInfo

/** Stops the work of [token] once it has run too long (posted by AppComponents.startTimeout). */
class TimeoutTask(private val limiter: AppComponents, private val token: WorkToken, private val kind: Byte) : Runnable {
    override fun run() {
        (limiter.database as WorkLauncher).stopWorkWithReason(token, WorkInfo.STOP_REASON_TIMEOUT)
    }
}
