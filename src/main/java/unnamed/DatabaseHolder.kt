package unnamed

import android.content.Context
import android.net.Uri
import com.fenrevel.core.database.FenreVelDatabase
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The guide data: refreshes EPG sources from their XMLTV files into programmes and epg_channels,
 * prunes old programmes and clears everything on request.
 */
class DatabaseHolder(
    private val context: Context,
    @JvmField val database: FenreVelDatabase,
    private val settings: Flow<AppSettings>,
    private val httpClient: OkHttpClient,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun findPlaylist(id: Long): AccountRecord? =
        (CoroutineBridge.performSuspending(database, true, false) { ByteTransformerAlt(2.toByte()).invoke(it) } as List<AccountRecord>)
            .firstOrNull { it.id == id }

    /** A settings value read when it is needed. */
    class Setting<T>(private val read: suspend () -> T) {
        suspend fun step(): T = read()
    }

    val db: FenreVelDatabase get() = database

    val value: FenreVelDatabase get() = database

    fun reminderDao(): DispatcherHolder = database.reminderDao()

    fun recordingDao(): CacheSource = database.recordingDao()

    fun channelDao(): ChannelDao = database.channelDao()

    // The link resolver's movie/series lookups by source key.
    fun mediaDao(): DatabaseHolder = this

    /** The settings' connection test of a playlist: its source's own check (login, header), nothing stored. */
    suspend fun testConnection(playlist: AccountRecord): Result<Any?> = context.appContainer().playlists.save(playlist)

    suspend fun findMovieRows(playlistId: Long, keys: List<String>): List<MovieEntity> = database.epgDao().findMoviesByIds(playlistId, keys)

    suspend fun findItemRows(playlistId: Long, keys: List<String>): List<SeriesEntity> = database.epgDao().findSeriesByIds(playlistId, keys)

    // AppUtils' "playlistId:key" references: ids of the matching movies / series.
    fun entryDao(): DatabaseHolder = this

    suspend fun findTimeRows(playlistId: Long, keys: List<String>): List<IdRow> = findMovieRows(playlistId, keys).map { IdRow(it.id) }

    suspend fun findDelayRows(playlistId: Long, keys: List<String>): List<IdRow> = findItemRows(playlistId, keys).map { IdRow(it.id) }

    /** Days of past programmes to keep. */
    val pastDaysSetting = Setting { settings.first().epgPastDays }

    /** Whether programme descriptions are stored. */
    val forceSetting = Setting { settings.first().epgStoreDescriptions }

    private val _updates = MutableStateFlow(0L)

    /** Raised after every successful guide import, so guide screens reload. */
    val updates: StateFlow<Long> = _updates

    suspend fun refreshSource(sourceId: Long): Result<Unit> = EpgSyncJob(this, sourceId).run()

    /** [refreshSource] under the name its Java continuation calls. */
    @JvmName("awaitResult")
    suspend fun awaitResult(sourceId: Long): Result<Unit> = refreshSource(sourceId)

    /**
     * Reads the source's guide file as generation [started]: programmes are shifted by [offsetMs],
     * those ending before [fromMs] are dropped, descriptions are kept when [force] is set. The
     * source row then gets the new counts and generation, and older generations are deleted.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun importProgrammes(source: EpgSource, sourceId: Long, started: Long, offsetMs: Long, fromMs: Long, force: Boolean, now: Long) {
        val channels = ChangeCounter()
        val programmes = ChangeCounter()
        val portal = database.query("SELECT id FROM playlists WHERE type = 'STALKER' AND url = ?", source.url) { it.long("id") }
        if (portal.isNotEmpty()) importPortal(portal[0], sourceId, started, offsetMs, fromMs, channels, programmes)
        else withContext(Dispatchers.IO) {
            val input = openSource(source.url)
            coroutineScope {
                PlaylistImporter(
                    input, HashMap(), this@DatabaseHolder, AtomicLong(), ArrayList(), sourceId, started, channels,
                    offsetMs, fromMs, ArrayList(), force, programmes,
                )(this)
            }
        }
        GuideImportFinisher(this, channels, programmes, source, started, sourceId).run()
    }

    /** A Stalker portal's guide: the programme list the portal gives for each channel, under the channel's guide id. */
    private suspend fun importPortal(
        playlistId: Long, sourceId: Long, generation: Long, offsetMs: Long, fromMs: Long, channels: ChangeCounter, programmes: ChangeCounter,
    ) {
        val playlist = findPlaylist(playlistId) ?: return
        val portal = context.appContainer().playlists.providerFactory.create(playlist, null)
        // Each channel as (portal id, name, guide id).
        val rows = database.query("SELECT sourceKey, name, tvgId FROM channels WHERE playlistId = ?", playlistId) {
            Triple(it.string("sourceKey"), it.string("name"), it.text("tvgId") ?: "stalker:" + it.string("sourceKey"))
        }
        for ((key, name, epgId) in rows) {
            val listed = portal.streams(ChannelKey(playlistId, key, name, "", epgId = "stalker:$key"), 100)
                .filter { it.endMs + offsetMs > fromMs }
                .map { ProgrammeEntity(0L, sourceId, epgId, it.startMs + offsetMs, it.endMs + offsetMs, it.title, it.description, generation = generation) }
            insertProgrammes(listed)
            programmes.count += listed.size
        }
        insertEpgChannels(sourceId, generation, rows.map { CallbackHolder.Row(it.third, it.second, null) })
        channels.count = rows.size
    }

    /** Makes the guide of each enabled Xtream or Stalker playlist a source linked to it: its xmltv.php, or the portal. */
    suspend fun linkProviderGuides() {
        val playlists = database.query("SELECT id, name, type, url, discoveredEpgUrl FROM playlists WHERE enabled = 1 AND type IN ('XTREAM', 'STALKER')") {
            Triple(it.long("id"), it.string("name"), if (it.string("type") == "STALKER") it.string("url") else it.text("discoveredEpgUrl"))
        }
        for ((id, name, url) in playlists) {
            if (url == null) continue
            val sourceId = GuideSources(database).add(name, url, null)
            database.update("INSERT OR IGNORE INTO playlist_epg (playlistId, epgSourceId) VALUES (?, ?)", id, sourceId)
        }
    }

    /** importProgrammes under the name of the range loader; a failure comes back as the result. */
    suspend fun loadRange(source: EpgSource, sourceId: Long, started: Long, offsetMs: Long, fromMs: Long, force: Boolean, now: Long): Result<Any?> =
        runCatching { importProgrammes(source, sourceId, started, offsetMs, fromMs, force, now) }

    fun onProgrammesImported() {
        _updates.value = _updates.value + 1
    }

    /** Deletes programmes that ended before the configured number of past days, then matches the channels to the guide. */
    suspend fun finishRefresh() {
        val days = pastDaysSetting.step().coerceIn(0, 30)
        val cutoff = System.currentTimeMillis() - days * 86_400_000L
        execute("DELETE FROM programmes WHERE endMs < ?", cutoff)
        matchChannels()
        onProgrammesImported()
    }

    /** Stores each channel's guide id: the guide channels of its playlist's sources, or of all sources. */
    suspend fun matchChannels() {
        val channels = database.query("SELECT id, playlistId, name, tvgName, tvgId, epgId FROM channels") {
            LiveChannel(it.long("id"), it.long("playlistId"), it.string("name"), it.text("tvgName"), it.text("tvgId"), it.text("epgId"))
        }
        val guide = database.query(
            "SELECT e.sourceId, e.epgId, e.displayName FROM epg_channels e " +
                "JOIN epg_sources s ON s.id = e.sourceId AND s.enabled = 1 AND e.generation = s.activeGeneration",
        ) { it.long("sourceId") to EpgChannel(it.string("epgId"), it.string("epgId"), it.text("displayName") ?: it.string("epgId")) }
        val all = EpgIndex(guide.map { (_, channel) -> EpgCandidate(channel.epgId, channel.tvgId, listOf(channel.name)) })
        val bySource = guide.groupBy({ it.first }, { it.second })
        suspendCoroutineUninterceptedOrReturn<Any?> { ChannelMatchContinuation(channels, HashMap(), this, all, bySource, xx.of(it)).n(Unit) }
    }

    /** Refreshes every enabled guide source in turn (a failing one does not stop the rest), then prunes old programmes. */
    suspend fun refreshAll() {
        for (source in database.epgSourceDao().getAll().filter { it.enabled }) refreshSource(source.sourceId)
        finishRefresh()
    }

    /** [refreshAll] as its Java frame (ContinuationState4) calls it. */
    fun runSuspend(continuation: kotlin.coroutines.Continuation<*>): Any? =
        resumeOrStart(continuation) { refreshAll() }

    /** Removes all guide data; sources stay and are read again at the next refresh. */
    suspend fun clear() {
        database.useConnectionSuspending(false, true) { connection ->
            for (sql in listOf("DELETE FROM programmes", "DELETE FROM epg_channels")) {
                val statement = connection.rawQuery(sql)
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
        onProgrammesImported()
    }

    suspend fun insertProgrammes(rows: List<ProgrammeEntity>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (row in rows) {
                val statement = connection.rawQuery(
                    "INSERT INTO programmes (sourceId, epgId, startMs, endMs, title, description, category, episode, iconUrl, rating, generation) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                )
                try {
                    statement.bindLong(1, row.sourceId)
                    statement.bindString(row.epgId, 2)
                    statement.bindLong(3, row.startMs)
                    statement.bindLong(4, row.endMs)
                    statement.bindString(row.title, 5)
                    bindText(statement, 6, row.description)
                    bindText(statement, 7, row.category)
                    bindText(statement, 8, row.episode)
                    bindText(statement, 9, row.iconUrl)
                    bindText(statement, 10, row.rating)
                    statement.bindLong(11, row.generation)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    suspend fun insertEpgChannels(sourceId: Long, generation: Long, rows: List<CallbackHolder.Row>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (row in rows) {
                val statement = connection.rawQuery(
                    "INSERT OR REPLACE INTO epg_channels (sourceId, epgId, displayName, iconUrl, generation) VALUES (?, ?, ?, ?, ?)"
                )
                try {
                    statement.bindLong(1, sourceId)
                    statement.bindString(row.epgId, 2)
                    bindText(statement, 3, row.displayName)
                    bindText(statement, 4, row.iconUrl)
                    statement.bindLong(5, generation)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    // http(s) guides are downloaded; content: and file: URIs are read through the resolver.
    private suspend fun openSource(url: String): InputStream {
        val uri = Uri.parse(url)
        return when (uri.scheme?.lowercase()) {
            "http", "https" -> {
                val guide = context.appContainer().epgCache
                val userAgent = guide.userAgent.ifBlank { settings.first().defaultUserAgent }
                val login = guide.credentials
                val headers = if (login == null) emptyMap() else mapOf("Authorization" to okhttp3.Credentials.basic(login.username, login.password))
                val client = httpClient.newBuilder().readTimeout(guide.timeout.toLong(), TimeUnit.SECONDS).build()
                val response = fetchResponse(client, url, userAgent, headers)
                if (!response.isSuccessful) {
                    response.close()
                    throw NetworkException("Guide download failed: HTTP ${response.code}")
                }
                response.body!!.byteStream()
            }
            "content", "file" -> context.contentResolver.openInputStream(uri)
                ?: throw IOException("Cannot open $url")
            else -> throw ParseError("Unsupported guide address: $url")
        }
    }

    private suspend fun execute(sql: String, value: Long) {
        database.useConnectionSuspending(false, true) { connection ->
            val statement = connection.rawQuery(sql)
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun bindText(statement: SqlStatement, index: Int, text: String?) {
        if (text == null) statement.bindNull(index) else statement.bindString(text, index)
    }
}

/** Writes the programme batches of an import as they arrive, until the channel is closed. */
internal suspend fun writeLoop(toRows: ReceiveChannel<List<ProgrammeEntity>>, store: DatabaseHolder, nextId: AtomicLong) {
    for (batch in toRows) {
        store.insertProgrammes(batch)
        nextId.addAndGet(batch.size.toLong())
    }
}
