package com.fenrevel.player.alerts

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fenrevel.player.FenreVelApp
import java.util.concurrent.TimeUnit
import unnamed.HomeScreenPublisher
import unnamed.NewEpisodeChecker

/**
 * Checks for new episodes and then republishes the home screen shelf. Both steps are
 * best-effort: failures are swallowed and the work always reports success.
 */
class NewEpisodeWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val app = applicationContext as FenreVelApp
        // Each step has its own runCatching, so a failed check still lets the shelf publish;
        // publish failures are dropped without logging.
        runCatching { NewEpisodeChecker.fetchNewEpisodes(app, false) }.onFailure { Log.w("NewEpisodes", "check failed", it) }
        runCatching { HomeScreenPublisher.getInstance(app).publishIfSupported() }
        // Always success, so WorkManager never retries this run.
        return Result.success()
    }

    companion object {
        /** Schedules the periodic check while online; a schedule already in place is kept. */
        fun check(context: Context) {
            val request = PeriodicWorkRequestBuilder<NewEpisodeWorker>(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("new-episodes", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
