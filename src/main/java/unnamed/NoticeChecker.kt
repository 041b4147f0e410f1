package unnamed

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

internal class NoticeChecker(private val manager: NoticeManager, private val force: Boolean) {
    /**
     * Runs the notice check. Any failure is logged and read as false.
     */
    internal suspend fun check(): Boolean {
        try {
            // Any other Throwable, errors included, ends as false, so failure looks like a negative
            // result. Cancellation is passed on to the caller.
            return this.manager.checkNotices(this.force)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.i("IwNotices", "check failed: ${e.message}")
            return false
        }
    }
}
