package unnamed

import androidx.preference.Preference
import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The guide sources the settings screen adds by address. */
class GuideSources(private val db: FenreVelDatabase) {
    /** Adds the source [url] (or finds it, the address being unique) after the others; returns its id. */
    suspend fun add(name: String, url: String, timeOffsetMinutes: Int?): Long =
        CoroutineBridge.performSuspending(db, false, true) { connection ->
            connection.write(
                "INSERT OR IGNORE INTO epg_sources (name, url, enabled, priority, timeOffsetMinutes) " +
                    "VALUES (?, ?, 1, (SELECT COALESCE(MAX(priority), -1) + 1 FROM epg_sources), ?)",
                name, url, timeOffsetMinutes ?: 0,
            )
            connection.queryRows("SELECT id FROM epg_sources WHERE url = ?", url) { it.long("id") }.first()
        }
}

val AppComponent.guides: GuideSources get() = GuideSources(db)

/** Imports the guide source [sourceId] now, then shows the settings with its new state. */
suspend fun AppComponent.downloadGuide(sourceId: Long, settings: SettingsFragment) {
    val result = database.refreshSource(sourceId)
    withContext(Dispatchers.Main) {
        result.exceptionOrNull()?.let { settings.showToast("Guide download failed: ${it.message ?: it.javaClass.simpleName}") }
        settings.refresh()
    }
}

/** The episodes DAO under the settings' name. */
fun FenreVelDatabase.itemDao(): DatabaseSession = epgDao()

suspend fun DatabaseSession.insertAll(episodes: List<EpisodeEntity>) {
    CoroutineBridge.performSuspending(db, false, true) { connection ->
        for (row in episodes) {
            connection.write(
                "INSERT OR REPLACE INTO episodes (playlistId, seriesKey, sourceKey, season, number, title, streamUrl, plot, " +
                    "durationSec, posterUrl) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                row.playlistId, row.seriesKey, row.sourceKey, row.season, row.number, row.title, row.streamUrl, row.plot,
                row.durationSec, row.posterUrl,
            )
        }
    }
}

/** Shows [summary] under [preference]; run on the main thread. */
class PreferenceUpdate(private val preference: Preference, private val summary: CharSequence?, private val kind: Byte) : Runnable {
    constructor(preference: Preference, summary: CharSequence?, kind: Int) : this(preference, summary, kind.toByte())

    override fun run() {
        preference.summary = summary
    }
}

/** Stores [mapping] as the key map of [screen]; an empty one puts the defaults back. */
suspend fun KeyMapper.update(screen: SortOrder, mapping: Map<RemoteKey, KeyAction>) = storeKeyMap(screen, mapping)

/** A fetched response whose body the caller reads (and so closes). */
class FetchedResponse(response: okhttp3.Response) {
    val body: okhttp3.ResponseBody = response.body!!
}

/** GET [url] with [userAgent] (blank: OkHttp's own) and [headers]. */
suspend fun AppUtils.Companion.fetch(client: HttpClient, url: String, userAgent: String, headers: Map<String, String>): FetchedResponse =
    FetchedResponse(fetchResponse(client, url, userAgent, headers))
