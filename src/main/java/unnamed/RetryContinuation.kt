/*
 * Retries Drive downloads, and runCatching discards any failure. The DAO variant may first run a
 * database handler, and afterwards it starts the worker when items are pending.
 */
package unnamed

suspend fun DownloadManager.retryDriveDownloads() {
    runCatching {
        resumeDriveDownloads()
        checkNetwork()
    }
}

suspend fun DownloadManager.retryDriveDownloadsWithDao() {
    runCatching {
        if (drainTimeout == 0L && !synchronized(lock) { isWorkerRunning }) {
            SuspendDatabaseCalls.runSuspending(
                getDao().database, false, true, DownloadQueryHandler(21.toByte())
            )
        }
        resumeDriveDownloads()
        checkNetwork()
    }
    // Read outside runCatching, so a failure here propagates.
    val pending = getDao().pendingCount()
    if (pending > 0) startWorker()
}
