/*
 * Runs the download manager's download loop as a WorkManager coroutine job. It first tries to
 * become a foreground data-sync job, then reposts one notification each time the whole-number
 * progress percentage changes. The foreground notice and the progress updates share one id, so
 * each update replaces that notice in place.
 */
package com.fenrevel.core.data.download

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import unnamed.AppComponent
import unnamed.DownloadNotifications

private const val DOWNLOAD_NOTIFICATION_ID = 4301

class DownloadWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        val downloadManager = AppComponent.getDataGraph(applicationContext).downloadManager

        // The downloads still run if the worker can't be moved to the foreground.
        try {
            setForeground(foregroundInfo())
        } catch (e: Throwable) {
        }

        // Starts below any reported percentage so the first report is always shown.
        var lastPercent = -2
        downloadManager.runDownloadLoop { title, downloaded, total ->
            val percent = if (total > 0L) (downloaded * 100L / total).toInt() else -1
            // Only a change of percentage posts, so many byte-level callbacks within one percent
            // cause a single notify.
            if (percent != lastPercent) {
                lastPercent = percent
                applicationContext.getSystemService(NotificationManager::class.java)
                    ?.notify(
                        DOWNLOAD_NOTIFICATION_ID,
                        DownloadNotifications.create(applicationContext, title, downloaded, total),
                    )
            }
        }
        // Reached only after runDownloadLoop returns; nothing here turns its outcome into a retry
        // or failure.
        return Result.success()
    }

    /**
     * Returns the same notice that doWork passes to setForeground.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = foregroundInfo()

    private fun foregroundInfo(): ForegroundInfo {
        val notification = DownloadNotifications.create(applicationContext, null, 0L, 0L)
        // On Q and later the constructor also carries the data-sync foreground service type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                DOWNLOAD_NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(DOWNLOAD_NOTIFICATION_ID, notification)
        }
    }
}
