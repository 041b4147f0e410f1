package unnamed

import android.content.Context
import android.util.Log
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Announcements and app updates: reads the feed from the backend's "notices" function, counts
 * how often each notice was shown and sends those counts back ("notice_events"). What is due is
 * queued on [events] (a [NoticeRequest] for an update, a [Notice] otherwise) for the screen in
 * front to show.
 */
class NoticeManager(
    private val app: FenreVelApp,
    private val reporter: CrashReporter,
    httpClient: HttpClient,
    settingsSource: RemoteCaller,
) : StatsStore {
    /** The update downloader (context and a client with the download timeouts). */
    @JvmField
    val session = SessionRef(app, httpClient)

    /** The install flavour the feed is matched against. */
    @JvmField
    val notice: AppConfig = reporter.info

    private val client: HttpClient = httpClient
    private val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val mutex = Mutex()
    private val dueEvents = Channel<Any>(Channel.BUFFERED)

    /** What is due, kept until a screen collects it and handed out once. */
    val events: Flow<Any> = dueEvents.receiveAsFlow()

    /** The last feed read; null until one was fetched. */
    @Volatile
    var feed: ResponseData? = null
        private set

    /** The highest update version already shown; a newer optional one is offered again. */
    var lastNoticedVersion: Long
        get() = prefs.getLong("last_noticed_version", 0L)
        set(value) {
            prefs.edit().putLong("last_noticed_version", value).apply()
        }

    /** The announcements Settings lists: every eligible notice, newest first. */
    val announcements: List<Notice>
        get() = StreamSelector.sortedEligible(feed, criteria()) as List<Notice>

    override fun statsFor(noticeId: String): ProgressStats = ProgressStats(
        prefs.getInt("seen_$noticeId", 0),
        prefs.getInt("opened_$noticeId", 0),
        prefs.getInt("closed_$noticeId", 0),
        prefs.getInt("launch_$noticeId", 0),
    )

    /**
     * Fetches the feed (at most every [CHECK_INTERVAL_MS] unless [force]) and emits the update or
     * notice that is due. True when something was emitted; a failed fetch throws.
     */
    suspend fun checkNotices(force: Boolean): Boolean = mutex.withLock {
        val now = System.currentTimeMillis()
        if (!force && feed != null && now - prefs.getLong("checked_at", 0L) < CHECK_INTERVAL_MS) return false
        val data = withContext(Dispatchers.IO) { fetch() }
        feed = data
        prefs.edit().putLong("checked_at", now).apply()
        val criteria = criteria()
        val update = StreamSelector.selectBest(data, criteria)
        if (update != null && (update.required || update.update.versionCode > lastNoticedVersion)) {
            dueEvents.send(update)
            return true
        }
        val handled = prefs.getStringSet("handled", emptySet())!!
        val due = StreamSelector.selectDownloadable(data, criteria, this, handled).firstOrNull() as Notice?
            ?: return false
        dueEvents.send(due)
        true
    }

    /** Counts one display of [notice] (and one launch for a LAUNCH notice) and queues the event. */
    suspend fun recordDisplay(notice: Notice) = mutex.withLock {
        val edit = prefs.edit().putInt("seen_${notice.id}", prefs.getInt("seen_${notice.id}", 0) + 1)
        if (notice.type() == NoticeType.LAUNCH) {
            edit.putInt("launch_${notice.id}", prefs.getInt("launch_${notice.id}", 0) + 1)
        }
        edit.apply()
        queue(notice.id, "display")
    }

    /** A notice closed with its button: counted, and a MUST_OK or ACTION notice is done with. */
    suspend fun recordDismiss(notice: Notice) = mutex.withLock {
        val handled = prefs.getStringSet("handled", emptySet())!! + notice.id
        prefs.edit()
            .putInt("closed_${notice.id}", prefs.getInt("closed_${notice.id}", 0) + 1)
            .putStringSet("handled", handled)
            .apply()
        queue(notice.id, "dismiss")
    }

    /** Sends the queued display/dismiss events; they stay queued when the send fails. */
    suspend fun syncPending() {
        val pending = mutex.withLock { prefs.getString("pending", null) } ?: return
        val body = JSONObject()
            .put("device", DeviceIdentity.getDeviceId(app))
            .put("platform", "tv")
            .put("kind", notice.kind.code)
            .put("events", JSONArray(pending))
            .toString()
        try {
            withContext(Dispatchers.IO) {
                val request = Request.Builder()
                    .url(reporter.getEndpoint("notice_events"))
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                }
            }
        } catch (e: Exception) {
            Log.i("IwNotices", "events not sent: ${e.message}")
            return
        }
        mutex.withLock {
            // Events queued while sending stay for the next time.
            val now = JSONArray(prefs.getString("pending", "[]"))
            val rest = JSONArray()
            for (i in JSONArray(pending).length() until now.length()) rest.put(now.get(i))
            prefs.edit().putString("pending", if (rest.length() == 0) null else rest.toString()).apply()
        }
    }

    private fun queue(id: String, event: String) {
        val pending = JSONArray(prefs.getString("pending", "[]"))
        pending.put(JSONObject().put("id", id).put("event", event).put("at", System.currentTimeMillis()))
        prefs.edit().putString("pending", pending.toString()).apply()
    }

    private fun criteria(): SelectionCriteria {
        val locale = Locale.getDefault()
        return SelectionCriteria(notice.kind, locale.country, locale.language, System.currentTimeMillis(), false)
    }

    private fun fetch(): ResponseData {
        val url = reporter.getEndpoint("notices").toHttpUrl().newBuilder()
            .addQueryParameter("platform", "tv")
            .addQueryParameter("kind", notice.kind.code)
            .addQueryParameter("device", DeviceIdentity.getDeviceId(app))
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            return parseFeed(response.body!!.string())
        }
    }

    companion object {
        const val PREFS = "notices"
        const val CHECK_INTERVAL_MS = 6 * 3600_000L

        private val json = Json { ignoreUnknownKeys = true }

        /** Reads {"notices": [...], "updates": [...]}; an entry without its required fields is skipped. */
        fun parseFeed(text: String): ResponseData {
            val root = json.parseToJsonElement(text).jsonObject
            val notices = root["notices"]?.jsonArray.orEmpty().mapNotNull { runCatching { it.jsonObject.toNotice() }.getOrNull() }
            val updates = root["updates"]?.jsonArray.orEmpty().mapNotNull { runCatching { it.jsonObject.toUpdate() }.getOrNull() }
            return ResponseData(notices, updates)
        }

        private fun JsonObject.text(name: String): String? = (get(name) as? JsonPrimitive)?.contentOrNull

        private fun JsonObject.long(name: String): Long = (get(name) as? JsonPrimitive)?.longOrNull ?: 0L

        private fun JsonObject.list(name: String): List<String> =
            (get(name) as? JsonArray).orEmpty().mapNotNull { it.jsonPrimitive.contentOrNull }

        private fun JsonObject.toNotice() = Notice(
            text("id")!!, text("type") ?: "INFO", text("title") ?: "", text("body") ?: "", text("summary"),
            text("imageUrl"), text("link"), text("linkLabel"), text("qrUrl"), list("platforms"), list("kinds"),
            list("countries"), list("excludedCountries"), list("languages"), long("minVersion"), long("maxVersion"),
            text("startsAt"), text("endsAt"), text("createdAt"), (get("limit") as? JsonPrimitive)?.intOrNull ?: 1,
        )

        private fun JsonObject.toUpdate() = UpdateInfo(
            text("platform")!!, text("kind")!!, long("versionCode"), text("versionName") ?: "", text("title") ?: "",
            list("changes"), text("url"), text("sha256"), long("size"), long("minVersion"), text("forceAfter"),
            text("notes"),
        )
    }
}
