package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

typealias LoadErrorAction = ke

/** Told how a load started and ended; onLoadError picks the action for the error. */
interface ManifestLoadCallback {
    fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int)

    fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction
}

/**
 * Runs loads one at a time on its own thread and reports them to the callback on the looper of the
 * thread that started them. An error action of type 0 or 1 loads again after the action's delay.
 */
class BackgroundLoader(threadName: String) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, threadName) }
    private var current: Loadable? = null
    @Volatile private var released = false

    fun startLoading(loadable: Loadable, callback: ManifestLoadCallback, retryCount: Int) {
        val handler = Handler(checkNotNull(Looper.myLooper()))
        val startMs = SystemClock.elapsedRealtime()
        current = loadable
        callback.onLoadStarted(loadable, startMs, 0L, retryCount)
        executor.execute {
            val error = try {
                loadable.load()
                null
            } catch (e: IOException) {
                e
            } catch (e: RuntimeException) {
                IOException("Unexpected " + e.javaClass.simpleName + ": " + e.message, e)
            }
            handler.post {
                val nowMs = SystemClock.elapsedRealtime()
                if (current === loadable) current = null
                when {
                    released -> callback.onLoadCanceled(loadable, nowMs, nowMs - startMs, true)
                    error == null -> callback.onLoadCompleted(loadable, nowMs, nowMs - startMs)
                    else -> {
                        val action = callback.onLoadError(loadable, nowMs, nowMs - startMs, error, retryCount + 1)
                        if (action.a == 0 || action.a == 1) {
                            // Without a delay of its own, a retry waits a second more per failure, at most 5 s.
                            val delayMs = if (action.b == -9223372036854775807L) minOf(retryCount * 1000L, 5000L) else action.b
                            handler.postDelayed({ if (!released) startLoading(loadable, callback, retryCount + 1) }, delayMs)
                        }
                    }
                }
            }
        }
    }

    /** Cancels the running load and stops the thread; [callback] runs on it once it is idle. */
    fun release(callback: Runnable?) {
        released = true
        current?.cancel()
        if (callback != null) executor.execute(callback)
        executor.shutdown()
    }

    companion object {
        @JvmField
        val DONT_RETRY: LoadErrorAction = ey1.o
    }
}

/** The load events the steering tracker reports, on the dispatcher's listeners. */
fun LoadEventDispatcher.loadStarted(info: LoadTaskInfo, dataType: Int, retryCount: Int) {
    val record = MediaLoadRecord(dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
    dispatchEvent(object : ListenerEvent {
        override fun invoke(listener: Any?) {
            (listener as EventListener).onLoadStarted(index, source, info, record, retryCount)
        }
    })
}

fun LoadEventDispatcher.loadCompleted(info: LoadTaskInfo, dataType: Int) = notifyLoadCompleted(info, dataType)

fun LoadEventDispatcher.loadCanceled(info: LoadTaskInfo, dataType: Int) = notifyLoadCanceled(info, dataType)

fun LoadEventDispatcher.loadError(info: LoadTaskInfo, dataType: Int, error: IOException, wasCanceled: Boolean) =
    notifyLoadErrorSimple(info, dataType, error, wasCanceled)
