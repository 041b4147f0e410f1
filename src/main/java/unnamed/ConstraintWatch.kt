package unnamed

import androidx.work.ListenableWorker
import androidx.work.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

typealias WorkResult = ListenableWorker.Result

typealias AppLog = Logger

/** A worker's run stopped because one of its constraints is no longer met; [stopReason] says which. */
class WorkStoppedException(@JvmField val stopReason: Int) : CancellationException()

/** Waits for the first unmet constraint of [workSpec], records its stop reason and cancels the worker's [future]. */
class CoroutineTask2(
    private val tracker: ConstraintsTracker,
    private val workSpec: WorkSpec,
    private val stopReason: AtomicInteger,
    private val future: Future<*>,
) {
    suspend fun invoke() {
        stopReason.set(ConstraintMatcher.countConstraintMatches(tracker, workSpec))
        future.cancel(true)
    }
}
