package unnamed

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Downloads the update artefact to a `.part` file, verifying the size and checksum before
 * promoting it to the final name so a partial file is never mistaken for a complete one.
 */
internal class UpdateDownloader(
    private val request: UpdateInfo,
    private val storage: SessionRef,
    private val callback: Condition
) {

    /**
     * Each missing field ends the run with an error result before any file on disk is touched.
     */
    suspend fun run(scope: CoroutineScope): Any {
        val fileName = request.url ?: return ErrorResult("no file")
        val expectedSize = request.size
        val rawChecksum = request.sha256 ?: return ErrorResult("no checksum")
        val checksum = rawChecksum.lowercase()

        storage.updatesDir.mkdirs()
        // Drop older versions' artefacts so only the current one is kept on the device.
        storage
            .updatesDir
            .listFiles()
            ?.filterNot {
                // The current artefact and its .part are kept so a finished file can be reused and
                // an interrupted download resumed.
                it.name == SessionRef.apkFileName(request) ||
                    it.name == SessionRef.apkFileName(request) + ".part"
            }
            ?.forEach { it.delete() }

        val dest = File(storage.updatesDir, SessionRef.apkFileName(request))
        // A complete, verified file from an earlier run is returned without downloading again.
        if (dest.length() == expectedSize && SessionRef.fileSha256(dest) == checksum) {
            return storage.validateApk(dest, request)
        }
        dest.delete()

        val part = File(storage.updatesDir, SessionRef.apkFileName(request) + ".part")
        // A partial file longer than the expected size cannot be a prefix of it, so the download
        // restarts from zero.
        if (part.length() > expectedSize) part.delete()
        val freeSpace = storage.updatesDir.usableSpace
        // Require the remaining bytes plus 20 MiB of headroom; an unknown (zero) value is not checked.
        when {
            // Example: 100 MiB expected with 40 MiB already in the .part needs 80 MiB free. A
            // reported 0 is outside the range and passes.
            freeSpace in 1 until (expectedSize - part.length() + 20 * 1024 * 1024) ->
                return InsufficientSpaceResult("not enough space")
        }

        val task = scope.coroutineContext[DownloadActionKey.key]
        var attempts = 0
        while (true) {
            scope.coroutineContext.ensureActive()
            val t = runCatching {
                storage.downloadFile(fileName, part, expectedSize, { progress ->
                    task?.report(progress)
                }, callback)
            }.exceptionOrNull()
            if (t == null) break
            // Cancellation is rethrown so it is never counted as a failed attempt or retried.
            if (t is CancellationException) throw t
            val got = part.length()
            Log.i("IwUpdate", "download stopped at $got of $expectedSize: ${t.message}")
            // Waits are 2 s, 8 s and 18 s; the fourth failure returns.
            attempts++
            if (attempts >= 4)
                return ErrorResult(t.message ?: "download failed")
            // Back off quadratically before resuming the partial download.
            delay(2_000L * attempts * attempts)
        }

        when {
            part.length() != expectedSize -> {
                part.delete()
                return ErrorResult("wrong size")
            }
            SessionRef.fileSha256(part) != checksum -> {
                part.delete()
                return ErrorResult("wrong checksum")
            }
        }
        // The final name only ever appears after the size and checksum checks have passed.
        if (!part.renameTo(dest)) {
            part.delete()
            return InsufficientSpaceResult("could not store the file")
        }
        return storage.validateApk(dest, request)
    }
}
