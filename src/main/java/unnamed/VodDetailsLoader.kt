package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/** Runs block each time owner is started, cancelling it when owner stops. */
private suspend fun repeatWhileStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
    owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)

class VodDetailsLoader(
    private val repository: VodViewModel,
    private val keyInfo: RemoteMovie,
    private val activity: VodDetailsActivity
) {

    /** Observes the download state of this item while the activity is started. */
    suspend fun run() {
        repeatWhileStarted(activity) { observeDownload() }
    }

    suspend fun observeDownload() {
        val manager = repository.downloadManager()
        // Key format is sourceId:streamId, e.g. "3:1207".
        val key = "${keyInfo.sourceId}:${keyInfo.streamId}"
        val dao = manager.downloadDao()
        // Re-emits whenever the downloads table changes.
        val download = observeTables(dao.database, arrayOf("downloads")) { connection ->
            dao.readByKey(connection, key)
        }
        // Emits only once both flows have produced a value, then on every change of either.
        combine(download, repository.downloadManager().activeDownloads) { entry, active -> entry to active }
            .collect { state -> activity.showDownloadState(state) }
    }
}
