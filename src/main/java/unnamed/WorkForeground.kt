package unnamed

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Promoting an important worker to a foreground service: the names the foreground step uses.

typealias WorkerTask = ListenableWorker

/** The worker's notification for running in the foreground. */
fun ListenableWorker.foregroundInfo(): ListenableFuture<ForegroundInfo> = foregroundInfoAsync

/** What a started worker was given that the step reads: its id. */
class WorkerIdentity(val id: UUID)

val ListenableWorker.parameters: WorkerIdentity get() = WorkerIdentity(id)

/** Puts a worker's process in the foreground with its notification, on the work task executor. */
interface ForegroundUpdater {
    val taskExecutor: TaskExecutor

    fun applyForeground(id: UUID, info: ForegroundInfo, context: Context)
}

val TaskExecutor.serialExecutor: Executor get() = serialTaskExecutor

/** [block] to run on [executor]; [tag] names the work ("setForegroundAsync"). */
class ExecutorTask<T>(val executor: Executor, val tag: String, val block: () -> T)

/** Runs [task] and gives its result, or its failure, as a future. */
fun <T> futureOf(task: ExecutorTask<T>): ListenableFuture<T> {
    val future = SettableFuture.create<T>()
    task.executor.execute {
        try {
            future.set(task.block())
        } catch (e: Throwable) {
            future.setException(e)
        }
    }
    return future
}

/** Suspends until [future] completes; cancelling the caller cancels the future. */
suspend fun <T> awaitFuture(future: ListenableFuture<T>): T {
    if (future.isDone) return unwrap(future)
    return suspendCancellableCoroutine { continuation ->
        future.addListener({
            try {
                continuation.resume(unwrap(future))
            } catch (e: CancellationException) {
                continuation.cancel(e)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }, Runnable::run)
        continuation.invokeOnCancellation { future.cancel(false) }
    }
}

/** [awaitFuture] for a future of [worker]; a stopped worker's future is cancelled rather than awaited. */
suspend fun <T> awaitForWorker(future: ListenableFuture<T>, worker: ListenableWorker): T {
    if (worker.isStopped) future.cancel(false)
    return awaitFuture(future)
}

private fun <T> unwrap(future: ListenableFuture<T>): T = try {
    future.get()
} catch (e: ExecutionException) {
    throw e.cause ?: e
}
