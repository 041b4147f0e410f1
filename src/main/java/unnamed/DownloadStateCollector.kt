package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Kind 0 takes the queue's paused flag and starts waiting downloads once it clears; other kinds resume drive downloads on each value. */
class DownloadStateCollector(private val manager: DownloadManager, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            if (value == false) manager.refresh()
        } else {
            manager.retryDriveDownloads()
        }
    }
}
