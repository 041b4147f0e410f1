package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URI
import java.util.Locale

/**
 * The ad feed: fetched from [FEED_URL] at most every [REFRESH_MS], then asked for an ad per
 * placement (Brand.pickAd). [mutex] keeps a refresh and the picks apart.
 */
class AdFeedRepository(
    private val context: Context,
    private val appConfig: AppConfig,
    private val client: OkHttpClient,
    private val settingsSource: RemoteCaller,
) {
    val mutex = Mutex()

    /** The last feed read; null until one was fetched. */
    @Volatile
    var config: AdPolicy? = null

    @Volatile
    var adCounts: AdCounts? = null

    private var etag: String? = null
    private var fetchedAt = 0L

    /** First feed fetch, 8 s after start. Failures are logged; the next pick tries again. */
    suspend fun initialize() {
        mutex.withLock { ensureCurrent() }
    }

    /** Fetches the feed when none was read yet or the last one is older than [REFRESH_MS]. */
    suspend fun ensureCurrent() {
        val now = System.currentTimeMillis()
        if (config != null && now - fetchedAt < REFRESH_MS) return
        try {
            withContext(Dispatchers.IO) { fetch() }
            fetchedAt = now
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.i("IwAds", "feed not loaded: ${e.message}")
        }
    }

    private fun fetch() {
        // The feed's path on the backend host that the endpoints setting names.
        val request = Request.Builder().url(URI(CrashReporter(appConfig.kind).getEndpoint("")).resolve(URI(FEED_URL).rawPath).toString())
        etag?.let { request.header("If-None-Match", it) }
        client.newCall(request.build()).execute().use { response ->
            // 304 keeps the feed already read.
            if (response.code == 304 && config != null) return
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            config = parseFeed(response.body!!.string())
            etag = response.header("ETag")
        }
    }

    /** What a pick needs about this device; no purchase exists, so requests are never ad-free. */
    fun buildDeviceInfo(forceRefresh: Boolean): AdRequestContext {
        if (forceRefresh) fetchedAt = 0L
        val locale = Locale.getDefault()
        val firstRunAt = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        }.getOrDefault(0L)
        return AdRequestContext(
            now = System.currentTimeMillis(),
            adFree = false,
            firstRunAt = firstRunAt,
            mode = appConfig.kind,
            country = locale.country,
            language = locale.language,
        )
    }

    /** The ad to show at [placement] now, or null. */
    suspend fun checkAdAllowed(placement: AdPlacement): AdRecord? =
        StoreQueryCoroutine(this, placement, false).run() as AdRecord?

    suspend fun load(placement: AdPlacement): AdRecord? = checkAdAllowed(placement)

    companion object {
        const val FEED_URL = "https://feed.example/storage/v1/object/public/feed/v1/feed.json"
        const val REFRESH_MS = 6 * 3600_000L

        private val json = Json { ignoreUnknownKeys = true }

        /** Reads {"disabled", "graceHours", "ads": [...]}; an ad that doesn't decode is skipped. */
        @Suppress("UNCHECKED_CAST")
        fun parseFeed(text: String): AdPolicy {
            val root = json.parseToJsonElement(text).jsonObject
            val serializer = AdSerializer.INSTANCE as KSerializer<Ad>
            val ads = root["ads"]?.jsonArray.orEmpty().mapNotNull {
                runCatching { json.decodeFromJsonElement(serializer, it) }.getOrNull()
            }
            return AdPolicy(
                disabled = root["disabled"]?.jsonPrimitive?.booleanOrNull ?: false,
                graceHours = root["graceHours"]?.jsonPrimitive?.intOrNull ?: 0,
                ads = ads,
            )
        }
    }
}
