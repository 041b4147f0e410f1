/*
 * Runs one download task as a suspend block, chosen by mode: collecting paused state, resuming
 * network downloads, or collecting a shared source flow.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SyncJob(
    private val worker: DownloadManager,
    private val mode: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> worker.pausedFlow().collect(DownloadStateCollector(worker, 0))
            1 -> worker.resumeNetworkDownloads()
            else -> FlowOps.adapt(SourceFlow(GlobalFlows.source, 1)).collect(DownloadStateCollector(worker, 2))
        }
    }

}
