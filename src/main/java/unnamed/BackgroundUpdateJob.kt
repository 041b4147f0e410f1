/*
 * Runs one of two background startup paths chosen by kind. The first path runs a fixed sequence of
 * startup tasks, then reads the first settings value and may queue a one-off library update
 * through WorkManager. The second path waits and then initializes ads.
 */
package unnamed

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenrevel.core.data.work.LibraryUpdateWorker
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.alerts.NewEpisodeWorker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class BackgroundUpdateJob(private val app: FenreVelApp, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded; only app and kind are kept.
     */
    constructor(app: FenreVelApp, completion: Continuation<*>?, kind: Byte) : this(app, kind)

    // Kind 0 runs the startup tasks, any other kind the delayed ad start.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0.toByte()) runStartup() else runAdsDelayed()


    /** Runs the startup tasks in order, then queues a library update if the settings ask for one. */
    suspend fun runStartup() {
        TaskRunner.schedulePeriodicUpdate(app)

        NewEpisodeWorker.check(app)
        app.getGraph().reminderScheduler.rescheduleAll()
        app.getGraph().state.completeStaleRecordings()
        app.getKeymaps().loadKeyMap()
        app.getGraph().downloadManager.startHousekeeping()

        // Suspends until the settings flow emits once and uses only that first value.
        val settings = app.getGraph().settings.first()
        val updateLists = settings.playlistUpdateOnStart
        val updateEpg = settings.epgUpdateOnStart

        // For example, a playlist flag of true and an EPG flag of false queue work with
        // playlists=true and epg=false; if both are false, nothing is queued.
        if (updateLists || updateEpg) {
            val work = OneTimeWorkRequestBuilder<LibraryUpdateWorker>()
                .setConstraints(LibraryUpdateWorker.constraints)
                .setInputData(workDataOf("playlists" to updateLists, "epg" to updateEpg))
                .build()
            // With KEEP, an existing unfinished unique work named library-update-now stays in
            // place and this request is dropped.
            WorkManager.getInstance(app)
                .enqueueUniqueWork("library-update-now", ExistingWorkPolicy.KEEP, work)
        }
    }

    /**
     * Initializes ads after an 8 second delay.
     */
    suspend fun runAdsDelayed() {
        delay(8000)
        app.getAds().initialize()
    }
}
