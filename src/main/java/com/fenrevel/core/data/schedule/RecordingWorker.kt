/*
 * Records one scheduled programme in a WorkManager coroutine worker: it loads the recording row
 * named by the input id, moves itself to the foreground, marks the row RECORDING, creates an
 * output file, then copies the channel's resolved stream into it with bounded reconnects until the
 * programme's end time. A monitor coroutine and the recorder callback share one mutable reference
 * to the row during the copy. Afterwards the first bytes of the output decide between COMPLETED
 * and FAILED. reportStatus writes that final state and tells the scheduler. createOutput has to
 * succeed before the stream loop, because every attempt writes into the stream it opens.
 */
package com.fenrevel.core.data.schedule

import android.app.Notification
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.DocumentsContract
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContainer
import unnamed.Bits
import unnamed.ChannelLookup
import unnamed.DataCopier
import unnamed.CoroutineBridge
import unnamed.DocumentFile2
import unnamed.DocumentQueries
import unnamed.NotificationBuilder
import unnamed.PermanentStreamException
import unnamed.DatabaseTask
import unnamed.RecordingCallback
import unnamed.RecordingMonitor
import unnamed.RecordingStatus
import unnamed.RecordResult
import unnamed.channels
import unnamed.get
import unnamed.onFinished
import unnamed.recorder
import unnamed.recordingFolder
import unnamed.scheduler
import unnamed.settingsFlow
import unnamed.source

/**
 * Records one programme: copies the channel's stream to a `.ts` file until the programme ends,
 * then reports the outcome on the recording row.
 *
 * It runs as a foreground worker so the system does not stop a long recording.
 */
class RecordingWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * Success comes only from an already CANCELLED row or a COMPLETED report. Every other return
     * is a failure, and every exit after a row is found goes through reportStatus, so the row and
     * the scheduler learn the outcome.
     */
    override suspend fun doWork(): Result {
        // Defaults to -1 when the work was enqueued without an id.
        val recordingId = inputData.getLong("recording_id", -1L)
        val container = AppContainer.get(applicationContext)
        val dao = container.database.recordingDao()

        // With no row there is nothing to record, so the worker fails without writing to the
        // database.
        val scheduled = CoroutineBridge.perform(dao.db, true, false, DatabaseTask(recordingId, 2.toByte())) as DataCopier?
            ?: return Result.failure()
        // A cancel that beat us here: the row is already definitive, don't record over it.
        if (scheduled.state == "CANCELLED") {
            return Result.success()
        }
        val endMillis = scheduled.endMs

        // The programme is already over.
        if (System.currentTimeMillis() >= endMillis) {
            // This exit also goes through reportStatus, so the row is marked FAILED and the
            // scheduler is notified before any foreground work starts.
            return reportStatus(
                container, scheduled, RecordingStatus.FAILED, "The programme already ended",
            )
        }

        // Run in the foreground for the length of the recording.
        setForeground(
            ForegroundInfo(scheduled.id.toInt() + 41_000, foregroundNotification(scheduled), type()),
        )

        // Shared with the monitor and the recorder's callback, which update it while recording.
        val recording = Ref.ObjectRef<DataCopier>()
        // The error is cleared so that the row shows no earlier message while it is recording.
        recording.element = scheduled.copy(
            state = "RECORDING",
            error = null,
        )
        // This is saved before the output exists, so the row reads RECORDING even if file creation
        // fails. reportStatus then overwrites that state.
        container.database.recordingDao().update(recording.element)

        // first() reads the settings once, so a change to the folder during the recording does not
        // affect it.
        val settings = container.settings.settingsFlow.first()
        val output = try {
            createOutput(scheduled, settings.recordingFolder)
        } catch (e: Exception) {
            return reportStatus(
                container, recording.element, RecordingStatus.FAILED,
                "Cannot create the recording file: ${e.message}",
            )
        }

        // Kind 28 is an output in a document tree, whose free space is not checked.
        val freeBytes = when (output.kind) {
            28 -> -1L
            else -> StatFs((output.location as File).absolutePath).availableBytes
        }
        // Under 200 MB free: fail before filling the storage.
        if (freeBytes in 0L until 200L * 1024 * 1024) {
            // The output just created is removed. For example, 150 MB free falls inside 0 until
            // 209715200 and fails, while the -1 used for a tree output lies outside the range and
            // passes.
            output.delete()
            return reportStatus(container, recording.element, RecordingStatus.FAILED, "Not enough free storage")
        }

        // Storing the path lets the row point at the output before any bytes arrive.
        recording.element = recording.element.copy(outputUri = output.path)
        container.database.recordingDao().update(recording.element)

        // The channel is looked up by playlist and channel key on the IO dispatcher. A null result
        // means it is gone, and the output created above is left in place.
        val channel = withContext(
            Dispatchers.IO,
            ChannelLookup(container.channels, scheduled.playlistId, scheduled.channelKey),
        ) ?: return reportStatus(
            container, recording.element,
            RecordingStatus.FAILED, "The channel no longer exists",
        )

        // lastError holds the latest failure text and becomes the row's error if the output is not
        // accepted. attempts counts errors and early stream ends, and six of them stop the loop
        // even with time left.
        var lastResult: RecordResult? = null
        var lastError: String? = null
        var attempts = 0
        // The monitor runs in the worker's coroutine context and shares the recording reference.
        // The finally block cancels it whether the copy loop ends normally or throws.
        val monitor = CoroutineScope(this.coroutineContext)
            .launch(block = RecordingMonitor(recording, container, recordingId))
        try {
            // One stream spans every reconnect, so each attempt appends to the same output instead
            // of replacing it.
            output.openOutputStream().use { stream ->
                // Reconnect while the programme runs, backing off after each error.
                while (System.currentTimeMillis() < endMillis && attempts < 6) {
                    try {
                        // Resolution is repeated on each attempt, so a reconnect uses a freshly
                        // resolved URL and user agent.
                        val resolved = container.streams.resolve(channel.source)
                        lastResult = container.recorder.record(
                            resolved.url,
                            resolved.userAgent,
                            endMillis,
                            stream,
                            RecordingCallback(recording, this, 19),
                        )
                        // The stream ended well before the programme did: try again.
                        if (System.currentTimeMillis() < endMillis - 2000L) {
                            // Example: if the stream returns five minutes before the end, one
                            // attempt is counted and the loop reconnects at once, because continue
                            // skips the delay. A return within the last 2 seconds counts as done.
                            attempts++
                            continue
                        }
                        break
                    } catch (e: PermanentStreamException) {
                        // A permanent error stops the retries at once and keeps its message for
                        // the final report.
                        lastError = e.message
                        break
                    } catch (e: CancellationException) {
                        // It is rethrown so that cancelling the work is not counted as a retryable
                        // error.
                        throw e
                    } catch (e: Exception) {
                        attempts++
                        lastError = e.message ?: e.javaClass.simpleName
                    }
                    // The backoff grows linearly: 2 s after the first error, 4 s after the second,
                    // up to 12 s after the sixth. The loop condition then ends the loop.
                    delay(attempts * 2000L)
                }
            }
        } finally {
            monitor.cancel()
        }

        // The size is read back from the target rather than counted while writing. A document-tree
        // target is queried through DocumentQueries.
        val bytesRecorded = when (output.kind) {
            28 -> {
                val document = output.target as DocumentFile2
                DocumentQueries.length(document.context, document.uri)
            }
            else -> (output.target as File).length()
        }

        // Only a non-empty output is inspected, and its first bytes decide whether it is reported
        // as COMPLETED.
        if (bytesRecorded > 0L) {
            val head = when (output.kind) {
                28 -> (output.location as ContentResolver)
                    .openInputStream((output.target as DocumentFile2).uri)
                    ?.use { readHead(it) }
                    ?: ByteArray(0)
                else -> {
                    val file = output.target as File
                    if (file.exists()) {
                        FileInputStream(file).use { readHead(it) }
                    } else {
                        ByteArray(0)
                    }
                }
            }
            // Keep it as complete only if it starts like MPEG-TS (sync byte 0x47 every 188
            // bytes) or like an MP4 box.
            val isTransportStream = head.size >= 189 && head[0] == 0x47.toByte() && head[188] == 0x47.toByte()
            // Example: a stream of 188-byte packets has 0x47 at offsets 0 and 188. An MP4 file
            // carries its box type in bytes 4 to 7, such as ftyp after a 4-byte size.
            if (isTransportStream ||
                (head.size >= 8 &&
                    String(head, 4, 4, Charsets.US_ASCII) in setOf("ftyp", "styp", "moof", "moov", "sidx"))
            ) {
                return reportStatus(
                    container,
                    recording.element.copy(bytesWritten = bytesRecorded),
                    RecordingStatus.COMPLETED,
                )
            }
        }

        // Nothing came out: don't leave an empty file behind.
        if (bytesRecorded == 0L) {
            // A non-empty output that is not recognised is kept and reported as FAILED, with its
            // byte count.
            output.delete()
        }

        // When no error was recorded, the message says the stream produced nothing playable.
        return reportStatus(
            container,
            recording.element.copy(bytesWritten = bytesRecorded),
            RecordingStatus.FAILED,
            lastError ?: "The stream produced no playable data",
        )
    }

    /**
     * Writes the final state into the row, with message taking precedence over detail as the error
     * text. Only COMPLETED and FAILED call onFinished. Only COMPLETED maps to success, so any
     * other status is stored and then returns a failure.
     */
    suspend fun reportStatus(
        container: AppContainer,
        recording: DataCopier,
        status: RecordingStatus,
        message: String? = null,
        detail: String? = null,
    ): Result {
        container.database.recordingDao().update(
            recording.copy(state = status.name, error = message ?: detail),
        )
        if (status == RecordingStatus.COMPLETED || status == RecordingStatus.FAILED) {
            container.scheduler.onFinished(recording)
        }
        return if (status == RecordingStatus.COMPLETED) Result.success() else Result.failure()
    }

    /**
     * Builds the ongoing notification on the recordings channel, which setForeground needs; it
     * shows the title and channel name shortened by limitLength. doWork gives it the recording id
     * plus 41000 as its id, so recording 7 uses 41007.
     */
    private fun foregroundNotification(recording: DataCopier): Notification {
        val builder = NotificationBuilder(applicationContext, "recordings")
        builder.notification.icon = android.R.drawable.presence_video_online
        builder.contentTitle = NotificationBuilder.limitLength(recording.title)
        builder.contentText = NotificationBuilder.limitLength(recording.channelName)
        builder.addFlag(Notification.FLAG_ONGOING_EVENT)
        builder.addFlag(Notification.FLAG_ONLY_ALERT_ONCE)
        return builder.build()
    }

    /**
     * On Android 10 and later the foreground type is data sync; on earlier versions 0 is passed as
     * the type.
     */
    private fun type(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            0
        }

    /** Reads up to the first 400 bytes of [input]. */
    private fun readHead(input: InputStream): ByteArray {
        // This loops because one read may return fewer bytes than asked for. The copy is trimmed
        // to what arrived, so a 150-byte file yields 150 bytes.
        val buffer = ByteArray(400)
        var count = 0
        while (count < 400) {
            val read = input.read(buffer, count, 400 - count)
            if (read < 0) {
                break
            }
            count += read
        }
        return buffer.copyOf(count)
    }

    /**
     * Throws when a tree folder yields no document id or cannot create a document. doWork catches
     * that and reports FAILED.
     */
    fun createOutput(recording: DataCopier, folder: String): Bits {
        // Example: channel "News 1" with title "Late: Live?" becomes "News 1 - Late_ Live_".
        // Letters, digits, space, dot, underscore and hyphen survive, and the result is capped at
        // 80 characters before the stamp is added.
        val name = buildString {
            append(recording.channelName).append(" - ").append(recording.title)
        }.replace(Regex("[^\\p{L}\\p{N} ._-]"), "_").take(80)

        // The stamp uses the programme's start time and Locale.US digits, so the same channel and
        // title at different start times get distinct names.
        val stamp = SimpleDateFormat("yyyy-MM-dd HHmm", Locale.US).format(Date(recording.startMs))
        val displayName = "$name $stamp.ts"
        val context = applicationContext

        // A non-empty folder setting is parsed as a document-tree URI. An empty one falls back to
        // app-specific storage below.
        if (folder.isNotEmpty()) {
            val tree = Uri.parse(folder)
            var documentId: String? = DocumentsContract.getTreeDocumentId(tree)
            // A URI that already names a document inside the tree uses that document's id instead
            // of the tree root's id.
            if (DocumentsContract.isDocumentUri(context, tree)) {
                documentId = DocumentsContract.getDocumentId(tree)
            }
            if (documentId == null) {
                error("Could not get document ID from Uri: $tree")
            }

            val uri = DocumentsContract.buildDocumentUriUsingTree(tree, documentId)
                ?: throw NullPointerException(
                    "Failed to build documentUri from a tree: $tree",
                )

            val document = try {
                // Any provider error becomes null, which leads to the not-writable error below.
                DocumentsContract.createDocument(context.contentResolver, uri, "video/mp2t", displayName)
            } catch (e: Exception) {
                null
            }?.let { DocumentFile2(context, it) }
            if (document != null) {
                return Bits(document, context.contentResolver)
            }
            error("Recording folder is not writable")
        }

        // Uses the Movies directory of external app storage when it is available, otherwise
        // internal files, and creates a Recordings subfolder there if it is missing.
        val folderFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir,
            "Recordings",
        ).apply { mkdirs() }
        val file = File(folderFile, displayName)
        return Bits(file, folderFile)
    }
}
