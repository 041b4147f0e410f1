package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.fenrevel.core.data.work.LibraryUpdateWorker
import java.util.concurrent.TimeUnit

object TaskRunner {
    /**
     * Schedules the hourly library update while online; each run refreshes the playlists and guide
     * sources whose interval is up (intervals count at least one hour). A schedule in place is kept.
     */
    @JvmStatic
    fun schedulePeriodicUpdate(context: Context) {
        val request = PeriodicWorkRequestBuilder<LibraryUpdateWorker>(1, TimeUnit.HOURS)
            .setConstraints(LibraryUpdateWorker.constraints)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("library-update", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /** Runs [block] on a connection of [db] and returns its result. */
    @JvmStatic
    suspend fun <R> runQuery(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        CoroutineBridge.performSuspending(db, readOnly, inTransaction, block)
}
