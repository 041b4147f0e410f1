package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The highest queue position in the downloads table, 0 when it is empty. */
fun SqlDatabase.maxSequence(): Long =
    rawQuery("SELECT IFNULL(MAX(queuePosition), 0) FROM downloads").use { if (it.step()) it.getLong(0) else 0L }

/** Writes [item] as a new row of the downloads table; the new row id. */
fun DownloadDao.insert(connection: SqlDatabase, item: DownloadItem): Long = connection.write(
    "INSERT INTO downloads (kind, playlistId, uid, title, subtitle, sourceKey, seriesKey, season, episode, imageUrl, " +
        "durationSec, container, fileName, storageDir, wrappedKey, iv, status, error, sizeBytes, bytesDone, createdAt, " +
        "completedAt, expiresAt, queuePosition) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
    item.type, item.sourceId, item.key, item.title, item.subtitle, item.streamId, item.seriesKey, item.season, item.episode,
    item.imageUrl, item.duration, item.container, item.fileName, item.storagePath, item.encryptedKey, item.iv, item.status,
    item.errorCode, item.sizeBytes, item.downloadedBytes, item.createdAt, item.completedAt, item.expiresAt, item.queuePosition,
)

/**
 * Queues a download row: a fresh 256-bit data key wrapped with the keystore key (IV first), a
 * random file name, and the next queue position. The new row id, 0 when the keystore key cannot
 * be used (nothing is written then).
 */
suspend fun DownloadDao.enqueue(
    container: String?,
    storagePath: String?,
    type: String,
    playlistId: Long,
    seriesKey: String?,
    key: String,
    streamId: String,
    title: String,
    season: Int?,
    episode: Int?,
    imageUrl: String?,
    duration: Int?,
    subtitle: String?,
): Long {
    val wrappedKey = try {
        val cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, KeyDecoder().key())
        val sealed = cipher.doFinal(ByteArray(32).also { SecureRandomSource.random.nextBytes(it) })
        android.util.Base64.encodeToString(cipher.iv + sealed, android.util.Base64.NO_WRAP)
    } catch (t: Exception) {
        return 0L
    }
    val iv = android.util.Base64.encodeToString(ByteArray(16).also { SecureRandomSource.random.nextBytes(it) }, android.util.Base64.NO_WRAP)
    val fileName = java.util.UUID.randomUUID().toString().replace("-", "") + ".bin"
    return CoroutineBridge.performSuspending(db, false, true) { connection ->
        val item = DownloadItem(
            0L, type, playlistId, key, title, subtitle, streamId, seriesKey, season, episode, imageUrl, duration,
            container ?: "mp4", fileName, storagePath, wrappedKey, iv, "QUEUED", null, 0L, 0L,
            System.currentTimeMillis() / 1000, null, null, connection.maxSequence() + 1,
        )
        insert(connection, item)
    }
}

// An episode's names as the episode download reads them.
val EpisodeEntity.containerExtension: String?
    get() = streamUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase().ifEmpty { null }

val EpisodeEntity.episodeNum: Int get() = number

val EpisodeEntity.duration: Int? get() = durationSec

/** When the item was queued, in wall-clock seconds (the downloads table's createdAt). */
val DownloadItem.startTime: Long get() = createdAt

/** The transfer progress as a state flow; [cancel] clears it once the transfer is over. */
class ProgressFlow(private val state: MutableStateFlow<DownloadProgress?>) : StateFlow<DownloadProgress?> by state {
    fun cancel(cause: CancellationException?) {
        state.value = null
    }
}
