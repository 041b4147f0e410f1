/*
 * Runs one of two settings actions as a suspend block, chosen by which constructor built it. Kind
 * 0 waits for home-screen channels to be published, may launch a request intent for the current
 * stage's channel, and then updates the channel summaries. Kind 1 restores a backup on the IO
 * dispatcher. On failure it stops with a toast. On success it clears the cache, enqueues a forced
 * library update, reschedules reminders and shows a dialog summarising the restore.
 */
package unnamed

import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenrevel.core.data.work.LibraryUpdateWorker
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Publishes a home screen channel (kind 0) or restores a backup (kind 1). */
class RestoreBackupCoroutine : suspend (CoroutineScope) -> Any? {
    private val kind: Byte
    private val fragment: SettingsFragment
    /**
     * app and stage are null for kind 1; only the kind 0 constructor fills them.
     */
    private val app: FenreVelApp?
    private val stage: RestoreStage?
    // HomeScreenPublisher for kind 0, BackupSource for kind 1
    private val source: Any?
    // Channel callback for kind 0, passphrase for kind 1
    private val argument: Any?

    constructor(fragment: SettingsFragment, backup: BackupSource, passphrase: String?) {
        kind = 1
        this.fragment = fragment
        this.app = null
        this.stage = null
        this.source = backup
        this.argument = passphrase
    }

    /** Kind 1 as a launchTask block (PassphrasePrompt); a null [passphrase] skips the passwords. */
    constructor(fragment: SettingsFragment, backup: BackupSource, passphrase: String?, completion: Continuation<*>?) :
        this(fragment, backup, passphrase)

    constructor(app: FenreVelApp, stage: RestoreStage?, fragment: SettingsFragment, publisher: HomeScreenPublisher, callback: (Any?) -> Unit) {
        kind = 0
        this.fragment = fragment
        this.app = app
        this.stage = stage
        this.source = publisher
        this.argument = callback
    }

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (kind) {
            0.toByte() -> {
                val application = app as FenreVelApp
                val publisher = source as HomeScreenPublisher
                val callback = argument as (Any?) -> Unit
                // The job belongs to the application's scope, not the caller's, so cancelling this
                // coroutine ends the wait at join but not the publishing itself.
                val job = application.scope.launch { publisher.publishChannels(application, fragment, callback) }
                job.join()
                // A null stage counts as disabled. For example, RECENT with recentChannelEnabled
                // set to false gives false, so no intent is built or launched.
                val enabled = when (stage) {
                    null -> false
                    RestoreStage.FAVORITES -> fragment.currentSettings.favoritesChannelEnabled
                    RestoreStage.RECENT -> fragment.currentSettings.recentChannelEnabled
                    RestoreStage.LIVE -> fragment.currentSettings.liveChannelEnabled
                }
                val intent: Intent? =
                    if (stage == null || !enabled) null
                    else withContext(Dispatchers.IO) { publisher.createRequestIntent(stage) }

                if (intent != null) {
                    // runCatching catches any Throwable from the launch and shows a manual hint
                    // instead.
                    runCatching {
                        fragment.channelRequestLauncher.launch(intent)
                    }.onFailure {
                        fragment.showHint("Show it from the home screen: Customise channels › " + fragment.getString(R.string.app_name))
                    }
                }
                // This runs whether or not an intent was launched, or the launch failed.
                fragment.launchTask { fragment.updateChannelSummaries() }
            }
            else -> {
                val backup = source as BackupSource
                val components = fragment.appComponent()
                val passphrase = argument as String?
                val summary = runCatching {
                    val reader = components.backupReader
                    withContext(Dispatchers.IO) { reader.restoring(backup, passphrase) }
                }.getOrElse { error: Throwable ->
                    fragment.requireContext().showToast("Restore failed: " + error.message)
                    return
                }

                fragment.requireContext().appContainer().cacheStore().clear()

                // Download the restored playlists right away
                val context = fragment.requireContext()
                // The force flag is true, and the unique name with REPLACE replaces any queued or
                // running work under the same name.
                val request = OneTimeWorkRequestBuilder<LibraryUpdateWorker>()
                    .setConstraints(LibraryUpdateWorker.CONSTRAINTS)
                    .setInputData(workDataOf("force" to true))
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork("library-update-now", ExistingWorkPolicy.REPLACE, request)
                components.reminderRepository.rescheduleAll()

                // The note appears only when the backup carried credentials but the summary says
                // passwords were not restored.
                val passwordNote = if (backup.credentials != null && !summary.passwordsRestored) "\nPasswords were not restored; enter them in each playlist." else ""
                val profiles = summary.profiles
                // A single profile adds nothing. With 3 profiles, the note reads "3 profiles
                // restored" followed by the PIN reminder.
                val profileNote = if (profiles > 1) "\n" + profiles + " profiles restored. PINs are not in backups: set any again in Settings › Profiles." else ""
                val stripped = summary.strippedAddresses
                val notes = passwordNote + profileNote +
                    (if (stripped > 0) "\n" + stripped + " playlist or guide addresses contained a password and were saved without it; guides among them were left out. Add them again, or restore a backup made with a passphrase." else "")
                val host = fragment.S()
                val okLabel = fragment.getString(R.string.ok)
                val buttons = listOf(MenuItem2("ok", okLabel))
                // The dialog has one ok button, and its empty callback ignores the choice.
                Brand.showDialog(
                    host,
                    "Restored",
                    buttons,
                    "${summary.playlists} playlists, ${summary.favorites} favorites, ${summary.groups}" + " groups. Channels are downloading now." + notes
                ) { }
            }
        }
    }
}
