/*
 * Queues, runs and tracks encrypted downloads of movies and episodes, keeping each one's state in
 * a row whose status is QUEUED, DOWNLOADING, PAUSED or FAILED. For the item in transfer, pause and
 * delete calls set pendingAction and then cancel activeCall; the blocking transfer then throws,
 * and resolveStatus turns that into an outcome. startWorker enqueues DownloadWorker as unique
 * work. runDownloadLoop takes nextReady rows one at a time and passes each to shouldContinue,
 * which retries downloadFile with back-off after network outcomes. downloadFile resumes with a
 * Range header, encrypts every chunk, appends it to the item's file and publishes progress through
 * progressState. The running and restartRequested flags, guarded by lock, turn a start that
 * arrives during a run into one more pass rather than a second run.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Base64
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.fenrevel.core.data.download.DownloadWorker
import com.fenrevel.core.database.DownloadsDatabase
import com.fenrevel.core.database.FenreVelDatabase
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadManager(
    private val context: Context,
    private val database: FenreVelDatabase,
    private val streamProvider: StreamProvider,
    private val networkClient: NetworkClient,
    httpClient: OkHttpClient
) {
    /**
     * Lazy, so the downloads database is opened on the first DAO access, not when the manager is
     * built.
     */
    private val downloadsDb: DownloadsDatabase by lazy { DownloadsDatabase.getInstance(context) }
    fun getDao(): DownloadDao = downloadsDb.downloadDao()
    val fileStorage = FileStorage(context)
    val keyDecoder = KeyDecoder()
    /**
     * A derived client: 30 s to connect, a read timeout of 0 (no limit, so slow streams are not
     * cut off), and redirects not followed, so a 3xx reply is not successful and fails as
     * SERVER:<code>.
     */
    private val httpClient: OkHttpClient = httpClient.newBuilder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        .followRedirects(false)
        .build()
    /**
     * The SupervisorJob keeps one failing housekeeping coroutine from cancelling the others
     * launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("downloads_prefs", Context.MODE_PRIVATE) }

    /**
     * Set by shouldContinue around each downloadFile call and reset to 0 afterwards; pause and
     * delete compare against it to decide whether the live call must be cancelled.
     */
    @Volatile private var activeId: Long = 0L
    /**
     * Published by downloadFile before execute so that other threads can cancel the blocking
     * transfer; cleared after each item.
     */
    @Volatile var activeCall: Call? = null
    /**
     * Written before activeCall is cancelled, so that resolveStatus can tell a user pause or
     * delete apart from a network drop; reset to null after each item.
     */
    @Volatile var pendingAction: PendingAction? = null
    /** The start time (wall-clock seconds) of the item in transfer, 0 when none is. */
    @Volatile var wallClockSec: Long = 0L

    /**
     * Null when idle; refreshed at most once a second during a transfer and cleared when the loop
     * ends.
     */
    private val progressState = MutableStateFlow<DownloadProgress?>(null)
    val progress = ProgressFlow(progressState)

    private val pausedState = MutableStateFlow(false)
    val pausedFlow: StateFlow<Boolean> by lazy { pausedState.stateIn(scope, SharingStarted.Eagerly, false) }

    /**
     * Guards running and restartRequested, which startWorker and runDownloadLoop read and write
     * from different threads.
     */
    val lock = Any()
    /**
     * True from the start of runDownloadLoop until it finds no more work or exits.
     */
    private var running = false
    /**
     * Set by startWorker while a run is active; the loop then makes one more pass over nextReady
     * instead of stopping.
     */
    private var restartRequested = false
    private var stopped = false

    // Wall clock in seconds that never goes backwards, even if the device clock is turned back
    fun currentTimeSec(): Long {
        // Example: with 1000 stored and a clock reading 900, 1000 is returned and nothing is
        // saved; a reading of 1200 is stored and returned.
        val now = System.currentTimeMillis() / 1000
        val last = prefs.getLong("max_wall_sec", 0L)
        if (now > last) prefs.edit().putLong("max_wall_sec", now).apply()
        return max(now, last)
    }

    suspend fun getMaxStorageBytes(): Long {
        val options = networkClient.settings.first()
        // The setting is in MiB, e.g. 500 gives 524288000 bytes; runDownloadLoop uses the same
        // product as the reserve.
        return options.downloadMinFreeMb * 1048576L
    }

    fun daysUntilExpiry(item: DownloadItem): Int? {
        val expiresAt = item.expiresAt
        // currentTimeSec is called before the null check, so even an item with no expiry advances
        // the stored maximum.
        val now = currentTimeSec()
        if (expiresAt == null) return null
        val diffSec = expiresAt - now
        // Rounds up to whole days and clamps past dates to 0: 1 s left gives 1, 86401 s gives 2,
        // an expired item gives 0.
        return (((if (diffSec < 0L) 0L else diffSec) + 86399L) / 86400L).toInt()
    }

    /**
     * Deletes nothing; every ready row with a completedAt gets its expiry recomputed as
     * completedAt plus days × 86400 s, e.g. 7 days adds 604800 s. Rows without completedAt are
     * skipped.
     */
    suspend fun purgeExpired(days: Int) {
        val items = getDao().loadReady()
        for (d in items) {
            val completedAt = d.completedAt ?: continue
            getDao().setExpiresAt(d.id, days * 86400L + completedAt)
        }
    }

    suspend fun enqueueEpisode(
        item: IptvItem,
        ep: EpisodeEntity,
        path: String,
        source: String
    ) = run {
        // A blank episode image falls back to the series backdrop and then to its cover.
        val cover = ep.imageUrl?.takeUnless { it.isBlank() } ?: item.backdrop ?: item.cover
        withContext(Dispatchers.IO) {
            // Arguments are positional and typed loosely, so their order must match
            // DownloadDao.enqueue exactly; this call fixes the type as EPISODE.
            getDao().enqueue(
                ep.containerExtension,
                path,
                "EPISODE",
                item.id,
                item.key,
                source,
                ep.id,
                item.name,
                ep.season,
                ep.episodeNum,
                cover,
                ep.duration,
                null
            )
        }
    }

    suspend fun cancelByKey(key: String) {
        withContext(Dispatchers.IO) {
            // An unknown key does nothing; a match goes through deleteDownload, so a live transfer
            // is cancelled as well.
            getDao().findByKey(key)?.let { deleteDownload(it.id) }
        }
    }

    /**
     * Called when the default network comes back; only rows that are PAUSED with source NETWORK
     * are queued again.
     */
    suspend fun resumeNetworkDownloads() {
        val items = getDao().loadAll().filter { it.status == "PAUSED" && it.source == "NETWORK" }
        for (d in items) getDao().setStatus(d.id, "QUEUED", null)
        if (getDao().countPending() > 0) startWorker()
    }

    suspend fun resumeDriveDownloads() {
        val items = getDao().loadAll().filter {
            // A drive row is queued only once its storage path is mounted again; the others stay
            // PAUSED.
            it.status == "PAUSED" && it.source == "DRIVE" && fileStorage.isMounted(it.storagePath)
        }
        for (d in items) getDao().setStatus(d.id, "QUEUED", null)
        if (getDao().countPending() > 0) startWorker()
    }

    suspend fun pauseDownload(id: Long) {
        val item = getDao().findById(id) ?: return
        if (item.status == "DOWNLOADING") {
            // For the live item the row is not written here: the cancel makes downloadFile end in
            // resolveStatus, which stores PAUSED together with the bytes reached.
            if (activeId == id) {
                pendingAction = PendingAction.PAUSE
                activeCall?.cancel()
            } else {
                // A DOWNLOADING row that is not in transfer is marked PAUSED directly.
                getDao().setStatus(id, "PAUSED", null)
            }
        } else if (item.status == "QUEUED") {
            getDao().setStatus(id, "PAUSED", null)
        }
    }

    suspend fun resumeDownload(id: Long) {
        val item = getDao().findById(id) ?: return
        // Only PAUSED or FAILED rows are queued again, but the worker is started in every case
        // where the row exists.
        if (item.status == "PAUSED" || item.status == "FAILED") getDao().setStatus(id, "QUEUED", null)
        startWorker()
    }

    suspend fun deleteDownload(id: Long) {
        val item = getDao().findById(id) ?: return
        // The row and file are removed straight away; the cancelled transfer then reaches
        // resolveStatus, whose DELETE branch writes nothing.
        if (activeId == id) {
            pendingAction = PendingAction.DELETE
            activeCall?.cancel()
        }
        removeDownload(item)
    }

    /**
     * pause, resume, delete, dao() and the dao property forward to the methods above.
     */
    suspend fun pause(id: Long) = pauseDownload(id)

    suspend fun resume(id: Long) = resumeDownload(id)

    suspend fun delete(id: Long) = deleteDownload(id)

    fun dao(): DownloadDao = getDao()

    /**
     * Without the JVM name, this getter would be named getDao, clashing with the getDao function.
     */
    val dao: DownloadDao @JvmName("daoValue") get() = getDao()

    fun pausedFlow(): StateFlow<Boolean> = pausedFlow

    val isWorkerRunning: Boolean get() = running

    /** The id of the item in transfer, 0 when none is. */
    val drainTimeout: Long get() = activeId

    /** The free space kept on app storage, in bytes. */
    suspend fun minFreeBytes(): Long = getMaxStorageBytes()

    fun scheduleDownloads() = startWorker()

    /** Queues a download of stream [streamId] from playlist [sourceId] under the key [id]. */
    suspend fun enqueueDownload(
        id: String,
        contentType: String,
        sourceId: Long,
        name: String,
        poster: String?,
        streamId: String,
        url: String?,
        rating: Double?,
        category: String?,
        lang: String?,
    ): DownloadStatus = DownloadEnqueueCoroutine(
        url, this, id, contentType, sourceId, name, category, streamId, null, null, null, poster, null, null,
    ).run()

    /** Whether the queue is paused, for the downloads screen's stats. */
    fun queueState(): StateFlow<Boolean> = pausedFlow

    /** Starts the worker when downloads are waiting (the downloads screen calls it on opening). */
    suspend fun refresh() {
        if (getDao().countPending() > 0) startWorker()
    }

    suspend fun deleteAll() {
        val items = getDao().loadAll()
        // Each row goes through deleteDownload, so the item in transfer is cancelled before its
        // row is removed.
        for (d in items) deleteDownload(d.id)
    }

    private suspend fun removeDownload(item: DownloadItem) = withContext(Dispatchers.IO) {
        // Any exception is caught and discarded; since the file is deleted first, a failure there
        // leaves the row in place.
        runCatching {
            fileStorage.fileFor(item).delete()
            getDao().delete(item.id)
        }
    }

    private suspend fun cancelAll() {
        withContext(Dispatchers.IO) {
            activeCall?.cancel()
            activeCall = null
        }
    }

    /**
     * request is passed down as the ProgressSink for every item of this run.
     */
    suspend fun runDownloadLoop(request: DownloadRequest) {
        synchronized(lock) {
            running = true
            restartRequested = false
        }
        try {
            // Drops any call left over from an earlier run before the first item starts.
            runCatching { cancelAll() }
            // Settings are read once per run, so a changed retention or reserve takes effect on
            // the next run.
            val options = networkClient.settings.first()
            while (true) {
                // The loop also stops when the coroutine is cancelled or the queue is paused; rows
                // stay as they are for a later run.
                if (!currentCoroutineContext().isActive || pausedFlow.value) break
                val item = getDao().nextReady()
                if (item == null) {
                    // A worker start that arrived while running asks for one more pass
                    val finished = synchronized(lock) {
                        if (restartRequested) {
                            restartRequested = false
                            false
                        } else {
                            // running is cleared under the same lock that checks restartRequested,
                            // so a concurrent startWorker either sets the flag seen here or finds
                            // running false and enqueues new work.
                            running = false
                            true
                        }
                    }
                    if (finished) break
                } else if (!shouldContinue(item, options.retentionDays, options.downloadMinFreeMb * 1048576L, request)) {
                    // shouldContinue returns false after a yield, a paused queue, or a network
                    // loss.
                    break
                }
            }
        } finally {
            // Runs on every exit, including cancellation, so startWorker is never left refusing to
            // enqueue.
            synchronized(lock) { running = false }
            progressState.value = null
        }
    }

    /**
     * Transfers one item and maps every ending to a Status plus a row update: DONE, FAILED with a
     * reason, PAUSED, NETWORK (retry), DELETED or YIELDED.
     */
    suspend fun downloadFile(item: DownloadItem, retentionDays: Int, reserveBytes: Long, sink: ProgressSink): Status {
        val keyResult = runCatching { keyDecoder.decode(item.encryptedKey) }
        // A key that cannot be decoded fails the item at once with reason KEYSTORE and 0 bytes.
        if (keyResult.exceptionOrNull() != null) {
            return failDownload(item, 0L, "KEYSTORE")
        }
        val key = keyResult.getOrThrow()
        val iv = Base64.decode(item.iv, Base64.NO_WRAP)
        if (!fileStorage.isMounted(item.storagePath)) {
            // An unmounted drive pauses the item with reason DRIVE instead of failing it.
            getDao().setStatus(item.id, "PAUSED", "DRIVE")
            return Status.PAUSED
        }
        val output = fileStorage.fileFor(item)
        // Downloads to an external drive keep a fixed 32 MiB reserve
        val reserve = if (item.storagePath == null) reserveBytes else 33554432L
        // The bytes already on disk become the resume offset.
        var downloaded = if (output.exists()) output.length() else 0L
        // An early space check against the row's known total, done before any network request.
        if (!DownloadChecks.hasSpace(fileStorage.freeBytes(item.storagePath), item.totalBytes, downloaded, reserve)) {
            return failDownload(item, downloaded, "SPACE")
        }
        getDao().updateStatus(item.id, "DOWNLOADING", downloaded, null)

        // Any exception while resolving goes to resolveStatus; without a pending action that
        // yields NETWORK and so a retry.
        val url = try {
            resolveStreamUrl(item)
        } catch (e: Exception) {
            Log.w(TAG, "could not resolve the stream: " + e.javaClass.simpleName)
            return resolveStatus(item, downloaded)
        }
        if (url == null) return failDownload(item, downloaded, "GONE")
        if (DownloadChecks.isHls(url)) return failDownload(item, downloaded, "HLS")

        val request = try {
            val builder = Request.Builder().url(url)
            val userAgent = networkClient.settings.first().userAgent
            builder.header("User-Agent", if (userAgent.isBlank()) "NOVATV/1.0 (Linux; Android TV)" else userAgent)
            // Example: 1000 bytes on disk sends bytes=1000-, asking only for the rest.
            if (downloaded > 0L) builder.header("Range", "bytes=$downloaded-")
            builder.build()
        } catch (e: IllegalArgumentException) {
            return failDownload(item, downloaded, "NOT_VIDEO")
        }

        val call = httpClient.newCall(request)
        // Published before execute so that pause or delete can interrupt it.
        activeCall = call
        // A pause or delete that arrived before activeCall was set would otherwise be missed; the
        // cancelled call throws and ends in resolveStatus.
        if (pendingAction != null) call.cancel()
        var total = item.totalBytes

        try {
            call.execute().use { response ->
                val code = response.code
                if (code == 416) {
                    // The requested range starts at or past the end of the file
                    if (total > 0L && downloaded >= total) {
                        // When the file already holds the whole known total, a 416 means the
                        // download is complete.
                        markCompleted(item, downloaded, retentionDays)
                        return Status.DONE
                    }
                    // Otherwise the local file does not match the server, so it is discarded and
                    // the item is queued from 0; NETWORK makes shouldContinue try again and counts
                    // as a retry.
                    output.delete()
                    downloaded = 0L
                    getDao().updateStatus(item.id, "QUEUED", 0L, null)
                    return Status.NETWORK
                }
                if (!response.isSuccessful) {
                    // Any other non-2xx reply fails with the code, e.g. SERVER:404.
                    return failDownload(item, downloaded, "SERVER:$code")
                }
                val body = checkNotNull(response.body)
                // A 200 to a ranged request carries the whole file, so the partial file is
                // truncated and writing restarts at 0.
                if (downloaded > 0L && code == 200) {
                    // The server ignored the range, so start the file over
                    FileOutputStream(output, false).close()
                    downloaded = 0L
                }
                val contentType = response.header("Content-Type")
                // Checked only on a fresh start: an HTML reply such as an error page fails as
                // NOT_VIDEO.
                if (downloaded == 0L && contentType != null &&
                    contentType.lowercase(Locale.ROOT).contains("text/html")
                ) {
                    return failDownload(item, 0L, "NOT_VIDEO")
                }
                // Content-Range bytes 1000-4999/5000 gives 5000; without it, a 206 length of 4000
                // plus 1000 on disk also gives 5000; otherwise the row's total is kept.
                total = if (code == 206) {
                    val contentRange = response.header("Content-Range")
                    val rangeTotal = contentRange?.substringAfterLast('/')?.trim()?.toLongOrNull()
                    if (rangeTotal != null) {
                        rangeTotal
                    } else {
                        val remaining = body.contentLength().takeIf { it > 0L }
                        if (remaining != null) remaining + downloaded else total
                    }
                } else {
                    // An unknown length (-1) becomes 0, which turns off the later space checks and
                    // the short-file check.
                    if (body.contentLength() <= 0L) 0L else body.contentLength()
                }
                if (total > 0L &&
                    !DownloadChecks.hasSpace(fileStorage.freeBytes(item.storagePath), total, downloaded, reserve)
                ) {
                    return failDownload(item, downloaded, "SPACE")
                }
                getDao().updateProgress(item.id, downloaded, total)

                // Created from the key, the iv and the byte count already on disk.
                val cipher = StreamCipher.create(key, iv, downloaded)
                val buffer = ByteArray(65536)
                val encrypted = ByteArray(65536)
                // Playlist sniffing happens only on the first chunk of a transfer that starts at
                // byte 0.
                var firstChunk = downloaded == 0L
                var lastProgressAt = System.currentTimeMillis()
                var speedWindowStart = lastProgressAt
                var windowBytes = 0L
                var speed = 0L
                var lastSpaceCheck = downloaded
                // Write errors are wrapped in WriteFailedException so that they reach their own
                // catch, ahead of the IOException one that handles network drops.
                val out = try {
                    FileOutputStream(output, true)
                } catch (e: IOException) {
                    throw WriteFailedException(e)
                }
                out.use {
                    body.byteStream().use { input ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            // A zero-length read carries no data and is skipped.
                            if (read == 0) continue
                            if (firstChunk) {
                                firstChunk = false
                                // A playlist body is rejected as HLS, and the partial file is
                                // deleted.
                                if (DownloadChecks.isPlaylist(contentType, buffer, read)) {
                                    out.close()
                                    output.delete()
                                    return failDownload(item, 0L, "HLS")
                                }
                            }
                            // Only the produced count from the cipher is written, which may differ
                            // from read.
                            val produced = cipher.update(buffer, 0, read, encrypted, 0)
                            try {
                                out.write(encrypted, 0, produced)
                            } catch (e: IOException) {
                                throw WriteFailedException(e)
                            }
                            // Counts plain bytes received; the speed is re-estimated every 2 s,
                            // e.g. 6000000 bytes in 2500 ms gives 2400000 B/s.
                            downloaded += read
                            windowBytes += read
                            val now = System.currentTimeMillis()
                            val elapsed = now - speedWindowStart
                            if (elapsed >= 2000L) {
                                speed = windowBytes * 1000L / elapsed
                                speedWindowStart = now
                                windowBytes = 0L
                            }
                            // Progress, the row update and the sink are throttled to at most once
                            // a second.
                            if (now - lastProgressAt < 1000L) continue
                            lastProgressAt = now
                            // ETA in seconds, e.g. 100000000 bytes left at 2000000 B/s gives 50;
                            // null while speed or total is unknown.
                            val eta = if (speed > 0L && total > 0L) (total - downloaded) / speed else null
                            progressState.value = DownloadProgress(item.id, downloaded, total, speed, eta)
                            getDao().updateProgress(item.id, downloaded, total)
                            sink.progress(item, downloaded, total)
                            // Free space is checked again every 64 MiB
                            if (downloaded - lastSpaceCheck >= 67108864L) {
                                lastSpaceCheck = downloaded
                                if (!DownloadChecks.hasSpace(fileStorage.freeBytes(item.storagePath), total, downloaded, reserve)) {
                                    // Flushes what was written so the stored byte count matches
                                    // the file.
                                    out.flush()
                                    return failDownload(item, downloaded, "SPACE")
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: WriteFailedException) {
            val cause = e.cause
            Log.w(TAG, "write failed: " + cause?.javaClass?.simpleName)
            // The file length is preferred, as it reflects what actually reached storage; the
            // counter is the fallback.
            val written = runCatching { if (output.exists()) output.length() else downloaded }.getOrDefault(downloaded)
            if (!fileStorage.isMounted(item.storagePath)) {
                // A drive removed mid-write pauses the item with reason DRIVE rather than failing
                // it.
                getDao().updateStatus(item.id, "PAUSED", written, "DRIVE")
                return Status.PAUSED
            }
            val path = item.storagePath
            // Drives formatted as FAT32 cannot hold files of 4 GiB or more
            if (path != null && 65536L + written > 4294967295L) {
                return failDownload(item, written, "TOO_BIG")
            }
            // Fewer than 131072 free bytes is reported as SPACE; any other write error is WRITE.
            if (fileStorage.freeBytes(path) < 131072L) {
                return failDownload(item, written, "SPACE")
            }
            return failDownload(item, written, "WRITE")
        } catch (e: IOException) {
            Log.w(TAG, "transfer interrupted: " + e.javaClass.simpleName)
            // Network drops and cancellations arrive here; resolveStatus decides between a retry,
            // a pause and a deletion.
            return resolveStatus(item, if (output.exists()) output.length() else downloaded)
        }

        // A pause or delete that came in as the stream ended still takes precedence over
        // completion.
        if (pendingAction != null) {
            return resolveStatus(item, downloaded)
        }
        if (total > 0L && downloaded < total) {
            // A short body with a known total keeps the row DOWNLOADING; NETWORK makes the next
            // attempt resume with a Range header.
            getDao().updateStatus(item.id, "DOWNLOADING", downloaded, null)
            return Status.NETWORK
        }
        if (downloaded == 0L) {
            // A complete reply with no bytes at all is treated as NOT_VIDEO.
            return failDownload(item, 0L, "NOT_VIDEO")
        }
        markCompleted(item, downloaded, retentionDays)
        return Status.DONE
    }

    /**
     * Returns true when the loop should move on to the next item and false when it should stop;
     * retries counts only this item's NETWORK outcomes.
     */
    private suspend fun shouldContinue(item: DownloadItem, retentionDays: Int, reserveBytes: Long, sink: ProgressSink): Boolean {
        var retries = 0
        while (true) {
            val outcome = withContext(Dispatchers.IO) {
                // Set and cleared on the IO thread that runs the transfer; the finally block
                // resets all three shared fields even when downloadFile throws.
                activeId = item.id
                try {
                    downloadFile(item, retentionDays, reserveBytes, sink)
                } finally {
                    activeId = 0L
                    activeCall = null
                    pendingAction = null
                }
            }
            when (outcome) {
                // Finished, failed, paused or deleted items let the loop take the next row.
                Status.DONE, Status.FAILED, Status.PAUSED, Status.DELETED -> return true
                Status.YIELDED -> return false
                Status.NETWORK -> {
                    retries++
                    if (retries > 3) {
                        getDao().setStatus(item.id, "PAUSED", "NETWORK")
                        return checkNetwork()
                    }
                    // Records the attempt number in the reason, e.g. RETRY:2.
                    getDao().setStatus(item.id, "DOWNLOADING", "RETRY:$retries")
                    // Back-off of 5 s, 15 s and 45 s, cut short when the download leaves DOWNLOADING
                    val backoffMs = listOf(1L, 3L, 9L)[(retries - 1).coerceIn(0, 2)] * 5000L
                    withTimeoutOrNull(backoffMs) {
                        // A deleted row emits null, whose status is not DOWNLOADING, so a delete
                        // also ends the wait early.
                        getDao().observeById(item.id).first { it?.status != "DOWNLOADING" }
                    }
                    // A row that was removed, or that was paused during the wait, lets the loop
                    // move on without another attempt.
                    val latest = getDao().findById(item.id) ?: return true
                    if (latest.status != "DOWNLOADING") return true
                    if (pausedFlow.value) {
                        // When the queue is paused, the item goes back to QUEUED and the loop
                        // stops.
                        getDao().setStatus(item.id, "QUEUED", null)
                        return false
                    }
                }
            }
        }
    }

    private suspend fun failDownload(item: DownloadItem, downloaded: Long, reason: String): Status {
        // Stores the bytes reached together with the reason, such as SPACE, HLS or SERVER:503.
        getDao().updateStatus(item.id, "FAILED", downloaded, reason)
        return Status.FAILED
    }

    private suspend fun markCompleted(item: DownloadItem, downloaded: Long, retentionDays: Int) {
        val now = currentTimeSec()
        // Example: 30 retention days set the expiry to now plus 2592000 s.
        getDao().markCompleted(item.id, downloaded, now, retentionDays * 86400L + now)
    }

    suspend fun resolveStatus(item: DownloadItem, downloaded: Long): Status {
        // Decides how an interrupted transfer ends, based on what pause or delete requested before
        // cancelling.
        when (pendingAction) {
            null -> {
                // The row is rewritten only if it still exists, so a row deleted in the meantime
                // is not touched.
                if (getDao().findById(item.id) != null) {
                    getDao().updateStatus(item.id, "DOWNLOADING", downloaded, null)
                }
                return Status.NETWORK
            }
            PendingAction.PAUSE -> {
                getDao().updateStatus(item.id, "PAUSED", downloaded, null)
                return Status.PAUSED
            }
            // Writes nothing, because deleteDownload has already removed the row and the file.
            PendingAction.DELETE -> return Status.DELETED
            PendingAction.YIELD -> {
                getDao().updateStatus(item.id, "QUEUED", downloaded, null)
                return Status.YIELDED
            }
        }
    }

    suspend fun readFreeSpace(): Long {
        return fileStorage.freeBytes(downloadFolder())
    }

    suspend fun downloadFolder(): String? {
        val folder = networkClient.settings.first().downloadFolder
        // A blank setting gives null, the storage path used elsewhere in this class for app
        // storage.
        if (folder.isBlank()) return null
        return folder
    }

    suspend fun resolveStreamUrl(item: DownloadItem): String? {
        val contentDao = database.contentDao()
        val streamPath: String?
        if (item.type == "MOVIE") {
            val row = contentDao.findMovies(item.sourceId, listOf(item.streamId)).firstOrNull()
            streamPath = if (row == null) null else contentDao.getMovie(row.id)?.streamPath
        } else {
            // An episode row without a series key cannot be resolved and gives null.
            val seriesKey = item.seriesKey ?: return null
            var episodes = contentDao.getEpisodes(item.sourceId, seriesKey)
            if (episodes.none { it.id == item.streamId }) {
                // The episode is not known locally, so refresh the series first
                val row = contentDao.findSeries(item.sourceId, listOf(seriesKey)).firstOrNull()
                if (row != null) {
                    val series = contentDao.getSeries(row.id)
                    if (series != null) {
                        streamProvider.refreshEpisodes(series.toIptvItem())
                    }
                }
                // Read again after the refresh; if the episode is still missing, streamPath stays
                // null.
                episodes = contentDao.getEpisodes(item.sourceId, seriesKey)
            }
            streamPath = episodes.firstOrNull { it.id == item.streamId }?.streamPath
        }
        if (streamPath == null) return null
        return streamProvider.streamUrl(item.sourceId, streamPath)
    }

    /**
     * Waits while a transfer runs. When [job], the transfer's caller, is cancelled, the blocking
     * call is cancelled too, which coroutine cancellation alone does not do.
     */
    suspend fun monitorProgress(job: Job?) {
        try {
            awaitCancellation()
        } finally {
            // Runs when this wait is cancelled; the live call is cancelled only if the given job
            // was cancelled as well.
            if (job?.isCancelled == true) activeCall?.cancel()
        }
    }

    /** After the transfer of [item] ended in any way: starts the worker again while downloads wait. */
    suspend fun pollDownloads(item: DownloadItem) {
        // item is not used; the worker starts whenever any row is pending.
        if (getDao().countPending() > 0) startWorker()
    }

    fun checkNetwork(): Boolean {
        return runCatching {
            val cm = context.getSystemService(ConnectivityManager::class.java)
            cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }.getOrElse { true }
    }

    /**
     * The start's housekeeping: rows and files brought in line, and the queue taken up again when
     * playback stops, a drive is mounted or the network comes back.
     */
    fun startHousekeeping() {
        scope.launch { runCatching { PlaybackActionCoroutine(2, null, null, null, this@DownloadManager).invoke(null) } }
        scope.launch(block = SyncJob(this, 0))
        scope.launch(block = SyncJob(this, 2))
        // The mount watcher: each mount or removal sets the folders of the drives mounted now.
        scope.launch { StorageMonitor(context, this@DownloadManager).state.collect { GlobalFlows.source.value = fileStorage.storageLocations().mapNotNull { it.path }.toSet() } }
        // Finished downloads take the keep days in force, at the start and on each change.
        scope.launch { networkClient.settings.map { it.retentionDays }.distinctUntilChanged().collect { purgeExpired(it) } }
        // A failed registration is ignored; otherwise each newly available default network
        // re-queues paused NETWORK rows.
        runCatching {
            context.getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    scope.launch { runCatching { resumeNetworkDownloads() } }
                }
            })
        }
    }

    fun startWorker() {
        synchronized(lock) {
            // During a run, a start only asks for one more pass; the loop picks it up instead of a
            // second run.
            if (running) {
                restartRequested = true
                return
            }
        }
        // Nothing is enqueued while the queue is paused; the next startWorker after unpausing
        // enqueues.
        if (!pausedFlow.value) {
            val work = OneTimeWorkRequestBuilder<DownloadWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            runCatching {
                // With the unique name and APPEND_OR_REPLACE, new work waits behind unfinished
                // work of the same name, or replaces it if that work failed or was cancelled;
                // errors such as an uninitialised WorkManager are caught and ignored.
                WorkManager.getInstance(context).enqueueUniqueWork("downloads", ExistingWorkPolicy.APPEND_OR_REPLACE, work)
            }
        }
    }

    companion object {
        private const val TAG = "NOVATV-Downloads"
    }
}
