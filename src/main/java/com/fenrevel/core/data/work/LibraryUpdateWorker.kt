/*
 * Refreshes enabled playlists and TV-guide sources that are due, or all of them when forced, as a
 * WorkManager coroutine job. Before each item the worker asks to run in the foreground with a
 * notice under id 4100 for that item. Playlist progress then replaces that notice, but only while
 * the last foreground request succeeded. Playlists are refreshed before guide sources, and
 * finishRefresh runs after both loops. Failed items are counted, and the job asks for a retry
 * while fewer than three attempts have run.
 */
package com.fenrevel.core.data.work

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import unnamed.AppComponent

class LibraryUpdateWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    // Java fields for the progress notifier (SwitchContinuation kind 13): the time of the last
    // update, whether the foreground notice is up, and the context.
    @JvmField var lastUpdateTime = 0L
    var lastProgressAt by this::lastUpdateTime

    // Whether the last attempt to show the update notification in the foreground succeeded.
    @JvmField var succeeded = false
    /**
     * Set by updateWithNotification before each item; progress callbacks check it and post nothing
     * when the worker is not in the foreground.
     */
    var foregroundActive by this::succeeded
    @JvmField val a: Context = context

    override suspend fun doWork(): Result {
        val data = inputData
        val graph = AppComponent.getDataGraph(applicationContext)
        val manualRefresh = data.getBoolean("force", false)
        // The force flag overrides both the playlists and epg flags. When no flag is set, only
        // items whose interval has elapsed are picked.
        val refreshAll = manualRefresh || data.getBoolean("playlists", false)
        val refreshEpg = manualRefresh || data.getBoolean("epg", false)
        val now = System.currentTimeMillis()
        val preferences = graph.settings.first()
        var failures = 0

        val playlists = graph.playlistRepository.getAll().filter { playlist ->
            if (!playlist.enabled) return@filter false
            if (refreshAll) return@filter true
            // A playlist that was never updated is due at once.
            val last = playlist.lastUpdatedAt ?: return@filter true
            // Intervals under one hour are raised to one. For example, an interval of 0 becomes 1,
            // so a playlist updated 90 minutes ago is due (5,400,000 ms ≥ 3,600,000 ms).
            val hours = playlist.updateIntervalHours.coerceAtLeast(1).toLong()
            now - last >= TimeUnit.HOURS.toMillis(hours)
        }
        graph.database.linkProviderGuides()
        val epgSources = graph.db.favoriteDao().getAll().filter { source ->
            if (!source.enabled) return@filter false
            if (refreshEpg) return@filter true
            val last = source.lastUpdatedAt ?: return@filter true
            // Guide sources share one interval from settings, also floored at one hour, while each
            // playlist carries its own interval.
            now - last >= TimeUnit.HOURS.toMillis(preferences.epgUpdateHours.coerceAtLeast(1).toLong())
        }

        for (playlist in playlists) {
            updateWithNotification(
                title = playlist.name,
                text = "Updating playlist",
            )
            // Progress callbacks replace the notice built just above with the reported status
            // text.
            val result = graph.playlistRepository.refresh(playlist.id) { status ->
                if (foregroundActive) {
                    lastProgressAt = System.currentTimeMillis()
                    applicationContext.getSystemService(NotificationManager::class.java)
                        ?.notify(4100, buildNotification(playlist.name, status))
                }
            }
            // A failed refresh does not stop the loop, so the remaining playlists still run.
            if (result.isFailure) failures++
        }

        for (source in epgSources) {
            updateWithNotification(
                title = source.name,
                text = "Updating TV guide",
            )
            if (graph.database.refreshSource(source.sourceId).isFailure) failures++
        }
        // Runs even when some refreshes failed.
        graph.database.finishRefresh()

        return when {
            // runAttemptCount starts at 0, so failures on attempts 0, 1 and 2 retry. A fourth run
            // returns success even if items still fail.
            failures > 0 && runAttemptCount < 3 -> Result.retry()
            else -> Result.success()
        }
    }

    /**
     * Builds an indeterminate, ongoing notice on channel library_updates. setOnlyAlertOnce keeps
     * repeated progress posts from alerting again.
     */
    fun buildNotification(title: String, text: String): Notification =
        NotificationCompat.Builder(applicationContext, "library_updates")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()

    suspend fun updateWithNotification(title: String, text: String) {
        val notification = buildNotification(title, text)
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                4100,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(4100, notification)
        }
        // A failed foreground request is caught and recorded, so the refreshes continue without
        // progress posts.
        foregroundActive = runCatching { setForeground(foregroundInfo) }.isSuccess
    }

    companion object {
        /**
         * Requires a connected network of any type.
         */
        @JvmField
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The same constraints under the name the restore reads.
        val CONSTRAINTS: Constraints get() = constraints
    }
}
