package unnamed

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.disk.DiskCache
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.FileSystem
import okio.Path

typealias CacheSnapshot = DiskCache.Snapshot

/** The request a fetch sends. */
typealias FetchOptions = Request

typealias LoadOrigin = DataSource

/** Fetched bytes: in memory or in a disk cache file. */
sealed interface FetchSource

class BufferSource(@JvmField val buffer: Buffer, @JvmField val fileSystem: FileSystem, @JvmField val cacheKey: String?) : FetchSource

class CacheFileSource(@JvmField val path: Path, @JvmField val fileSystem: FileSystem, @JvmField val snapshot: CacheSnapshot) : FetchSource

data class FetchResult(val source: FetchSource, val mimeType: String?, val origin: LoadOrigin)

fun Headers.contentType(): String? = get("Content-Type")

/** Downloads [url], keeping the replies in [diskCache] under the url when a cache is given. */
class HttpFetcher(@JvmField val url: String, private val diskCache: DiskCache?) {
    fun fileSystem(): FileSystem = diskCache?.fileSystem ?: FileSystem.SYSTEM

    /**
     * Stores [response] (headers and body) in the cache and returns the new snapshot. A 304 to a
     * [cached] reply keeps [snapshot]; without a cache, or for a reply that may not be kept, the
     * result is null and the body stays unread.
     */
    fun writeToCache(snapshot: CacheSnapshot?, cached: HttpResponse?, response: HttpResponse): CacheSnapshot? {
        val cache = diskCache
        if (response.code == 304 && cached != null && snapshot != null) return snapshot
        if (cache == null || !response.isSuccessful || response.response.cacheControl.noStore) {
            snapshot?.close()
            return null
        }
        val editor = snapshot?.closeAndOpenEditor() ?: cache.openEditor(url) ?: return null
        try {
            fileSystem().write(editor.metadata) {
                for ((name, value) in response.headers) writeUtf8("$name: $value\n")
            }
            fileSystem().write(editor.data) { writeAll(response.body!!.source()) }
            return editor.commitAndOpenSnapshot()
        } catch (e: Exception) {
            runCatching { editor.abort() }
            throw e
        }
    }

    /** The cached reply's headers as a 200 response of [url]; null when they cannot be read. */
    fun readResponse(snapshot: CacheSnapshot): HttpResponse? = runCatching {
        val headers = Headers.Builder()
        fileSystem().read(snapshot.metadata) {
            while (true) {
                val line = readUtf8Line() ?: break
                if (line.isNotEmpty()) headers.add(line)
            }
        }
        val response = Response.Builder().request(Request.Builder().url(url).build()).protocol(Protocol.HTTP_1_1)
            .code(200).message("OK").headers(headers.build()).build()
        HttpResponse(response)
    }.getOrNull()

    fun toSource(snapshot: CacheSnapshot): FetchSource = CacheFileSource(snapshot.data, fileSystem(), snapshot)

    companion object {
        /**
         * Reads the rest of the body off the connection so it goes back to the pool; what was not
         * read yet stays buffered for the caller.
         */
        fun release(response: HttpResponse) {
            response.body?.source()?.request(Long.MAX_VALUE)
        }

        /** The content type without parameters; for none or text/plain, the type of the url's extension wins. */
        fun mimeType(url: String, contentType: String?): String? {
            if (contentType == null || contentType.startsWith("text/plain")) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))?.let { return it }
            }
            return contentType?.substringBefore(';')?.trim()
        }
    }
}
