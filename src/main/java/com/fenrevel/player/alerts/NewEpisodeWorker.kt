package com.fenrevel.player.alerts

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.fenrevel.player.FenreVelApp
import unnamed.HomeScreenPublisher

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
        runCatching { NewEpisodeChecker.check(app, false) }.onFailure { Log.w("NewEpisodes", "check failed", it) }
        runCatching { HomeScreenPublisher.from(app).publishIfEnabled() }
        // Always success, so WorkManager never retries this run.
        return Result.success()
    }
}
