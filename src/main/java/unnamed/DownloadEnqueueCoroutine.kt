/*
 * Decides whether a media URL can be queued for download and, if so, stores an encrypted queue
 * entry and starts scheduling. run() checks steps in order: the URL, any existing record for the
 * key, storage, then keystore wrapping of a fresh data key. Each failure returns its own
 * DownloadStatus before any row is written. Only after all checks pass does it pick the extension,
 * file name, nonce and sequence, insert the item and call scheduleDownloads().
 */
package unnamed

import android.util.Base64
import android.util.Log
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher

internal class DownloadEnqueueCoroutine(
	private val url: String?,
	private val manager: DownloadManager,
	private val key: String,
	private val type: String,
	private val sourceId: Long,
	private val title: String?,
	private val subtitle: String?,
	private val streamId: String?,
	private val seriesKey: String?,
	private val season: Int?,
	private val episode: Int?,
	private val imageUrl: String?,
	private val duration: Int?,
	private val extensionHint: String?,
) {

	suspend fun run(): DownloadStatus {
		val fileStorage = manager.fileStorage
		// A null URL returns before any database or storage access.
		if (url == null) return DownloadStatus.NOT_DOWNLOADABLE

		// Stalker portal links are always accepted; other links must be plain HTTP(S) files
		val urlKind = if (url.startsWith("stalker-")) {
			UrlKind.OK
		} else {
			val lower = url.lowercase(Locale.ROOT)
			when {
				!lower.startsWith("http://") && !lower.startsWith("https://") -> UrlKind.NOT_HTTP
				DownloadChecks.isHls(lower) -> UrlKind.HLS
				lower.contains("/live/") -> UrlKind.LIVE
				else -> UrlKind.OK
			}
		}
		when (urlKind) {
			UrlKind.OK -> Unit
			UrlKind.HLS -> return DownloadStatus.HLS
			UrlKind.NOT_HTTP, UrlKind.LIVE -> return DownloadStatus.NOT_DOWNLOADABLE
		}

		val existing = CoroutineBridge.perform(manager.dao.db, true, false) { dao ->
			manager.dao.readByKey(dao, key)
		}

		// A record with the same key means no new row: FAILED or PAUSED ones are resumed and
		// reported QUEUED, and any other status gives ALREADY_THERE.
		if (existing != null) {
			return when (existing.status) {
				"FAILED", "PAUSED" -> {
					manager.resumeDownload(existing.id)
					DownloadStatus.QUEUED
				}

				else -> DownloadStatus.ALREADY_THERE
			}
		}

		val tree = manager.downloadFolder()
		if (!fileStorage.isAvailable(tree)) return DownloadStatus.DRIVE_MISSING
		val available = fileStorage.getAvailableBytes2(tree)
		// 32 MiB reserve when a storage tree is set
		val reserveBytes = if (tree == null) manager.minFreeBytes() else 33554432L
		if (!DownloadChecks.hasSpace(available, 0L, 0L, reserveBytes)) {
			return DownloadStatus.NO_SPACE
		}

		// A fresh 256-bit data key, wrapped with the keystore key (IV prepended)
		var wrappedKeyBase64: String
		try {
			val aesKey = manager.keyDecoder.key()
			val dek = ByteArray(32).also { SecureRandomSource.random.nextBytes(it) }
			val cipher = Cipher.getInstance("AES/GCM/NoPadding")
			cipher.init(Cipher.ENCRYPT_MODE, aesKey)
			val ct = cipher.doFinal(dek)
			// The cipher generates the IV during init, so it is read back and stored with the
			// ciphertext; without it the wrapped key could not be decrypted.
			val iv = cipher.iv
			wrappedKeyBase64 = Base64.encodeToString(iv + ct, Base64.NO_WRAP)
		} catch (t: Throwable) {
			// Only the exception class name is logged, and no row has been written yet.
			Log.w("FENREVEL-Downloads", "keystore unavailable: ${t.javaClass.simpleName}")
			return DownloadStatus.KEYSTORE
		}

		var normalizedExt = extensionHint?.lowercase(Locale.ROOT)?.trim()
		// A hint outside the allowed list is dropped rather than rejected, so the URL decides
		// instead.
		if (normalizedExt !in DownloadChecks.allowedExtensions) normalizedExt = null
		val ext = normalizedExt ?: url.substringBefore('?').substringBefore('#')
			.substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)
			.let { if (it in DownloadChecks.allowedExtensions) it else "mp4" }

		// The file name is 32 random hex characters plus ".bin", independent of title, URL or
		// extension.
		val relativePath = UUID.randomUUID().toString().replace("-", "") + ".bin"
		val nonce = ByteArray(16).also { SecureRandomSource.random.nextBytes(it) }
		val nonceBase64 = Base64.encodeToString(nonce, Base64.NO_WRAP)
		val now = manager.currentTimeSec()
		// One past the current maximum, so the new item sorts after existing rows.
		val sequence = CoroutineBridge.perform(manager.dao.db, true, false) { dao ->
			dao.maxSequence()
		} + 1
		val item = DownloadItem(
			0L,
			type,
			sourceId,
			key,
			title,
			subtitle,
			streamId,
			seriesKey,
			season,
			episode,
			imageUrl,
			duration,
			ext,
			relativePath,
			tree,
			wrappedKeyBase64,
			nonceBase64,
			"QUEUED",
			null,
			0L,
			0L,
			now,
			null,
			null,
			sequence,
		)
		val downloads = manager.dao
		val rowId = CoroutineBridge.perform(downloads.db, false, true) { connection ->
			downloads.insert(connection, item)
		}
		// A non-positive row id is reported as already present, and scheduling is skipped.
		if (rowId <= 0L) return DownloadStatus.ALREADY_THERE
		manager.scheduleDownloads()
		return DownloadStatus.QUEUED
	}
}
