/*
 * refresh is the central path. It loads the record, takes one generation value from the clock and
 * builds the playlist's source through providerFactory. Channels are streamed through
 * ResultTransform; movies, series and episodes go through sink callbacks into upsert helpers that
 * stamp that generation. Once the source finishes, channel, movie and series rows of older
 * generations are deleted, groups rows are added for new group names and the account fields are
 * stored. Any exception instead lands in lastError. save and createPlaylist share the checked
 * record, and every statement goes through run.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The playlists table and the sync of one playlist from its source: channels, movies, series and
 * episodes are written under a new generation, and rows the source no longer lists are deleted
 * afterwards.
 */
class PlaylistRepository(component: AppComponent) {
    /**
     * Every read and write of the class goes through this database.
     */
    @JvmField
    val database: FenreVelDatabase = component.db

    // The app's graph, for the settings the sources read (user agent).
    @JvmField
    val component: AppComponent = component

    /**
     * Builds each playlist's source; its repository also decrypts the stored logins that
     * credentials returns.
     */
    @JvmField
    val providerFactory = ProfileSourceFactory(
        HttpClient(component.httpClient.newBuilder()),
        component.credentialVault,
        component.context.contentResolver,
    )

    @JvmField
    val store = PlaylistStore(this)

    /**
     * Each call reads every playlist row; the cast relies on the transformer producing
     * AccountRecord items.
     */
    suspend fun getAll(): List<AccountRecord> {
        @Suppress("UNCHECKED_CAST")
        return CoroutineBridge.performSuspending(database, true, false) { ByteTransformerAlt(2.toByte()).invoke(it) } as List<AccountRecord>
    }

    /**
     * loadPlaylists, loadAll, execute, find, findPlaylist and playlist are other names for getAll
     * and getById.
     */
    suspend fun loadPlaylists(): List<AccountRecord> = getAll()

    suspend fun loadAll(): List<AccountRecord> = getAll()

    /** [getAll] under the name its Java frame (ContinuationState3) re-enters. */
    suspend fun execute(): List<AccountRecord> = getAll()

    /**
     * Filters the full list in memory, so each lookup reads every row; null when no playlist has
     * the id.
     */
    suspend fun getById(id: Long): AccountRecord? = getAll().firstOrNull { it.id == id }

    /** The wizard's check of an unsaved playlist: its source's own check (M3U header, login), no rows written. */
    suspend fun save(record: AccountRecord): Result<Any?> = withContext(Dispatchers.IO) {
        // checked changes only when the check succeeds, so a failed check leaves the previously
        // checked record for createPlaylist.
        runCatching { providerFactory.createSource(record, null).onFallbackResult() }.onSuccess { checked = record }
    }

    // The last record the wizard checked: its encrypted login goes into the playlist it then creates.
    @Volatile
    private var checked: AccountRecord? = null

    suspend fun find(id: Long): AccountRecord? = getById(id)

    /** [getById] for a caller that passes its continuation: the playlist, or COROUTINE_SUSPENDED. */
    fun fetch(id: Long, continuation: kotlin.coroutines.Continuation<*>): Any? {
        // Starts getById on the caller's continuation: the result comes back directly when nothing
        // suspends; otherwise COROUTINE_SUSPENDED is returned and the continuation is resumed with
        // the result later.
        val work: suspend () -> AccountRecord? = { getById(id) }
        @Suppress("UNCHECKED_CAST")
        return work.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<AccountRecord?>)
    }

    suspend fun findPlaylist(id: Long): AccountRecord? = getById(id)

    suspend fun playlist(id: Long): AccountRecord? = getById(id)

    /** The stored login of the playlist, or null for M3U playlists. */
    suspend fun credentials(id: Long): PlaylistRequest? {
        // Null when the playlist is missing or has no stored credentials; the as? cast also gives
        // null when the decrypted value is not a PlaylistRequest.
        val encrypted = getById(id)?.credentials ?: return null
        return providerFactory.repository.decryptCredentials(encrypted) as? PlaylistRequest
    }

    /** Writes the editable columns of record. */
    suspend fun update(record: AccountRecord) {
        // Booleans become 1L or 0L and Ints are widened to Long, so run binds them as integers;
        // for example, enabled true binds 1.
        execute(
            "UPDATE playlists SET name = ?, type = ?, url = ?, enabled = ?, position = ?, content = ?, userAgent = ?, " +
                "catchupOverride = ?, timeOffsetMinutes = ?, updateIntervalHours = ?, updateOnStart = ?, logoPriority = ?, " +
                "outputFormat = ? WHERE id = ?",
            record.name, record.type, record.url, if (record.enabled) 1L else 0L, record.position.toLong(), record.content,
            record.userAgent, record.catchupOverride, record.timeOffsetMinutes.toLong(), record.updateIntervalHours.toLong(),
            if (record.updateOnStart) 1L else 0L, record.logoPriority, record.outputFormat, record.id,
        )
    }

    /** Saves the wizard's new playlist at the end of the list and returns its id; the import runs after. */
    suspend fun createPlaylist(name: String, type: Enum<*>, url: String, progress: (String) -> Unit, contentType: PlaylistOptions): Long =
        database.useConnectionSuspending(false, true) { connection ->
            connection.write(
                "INSERT INTO playlists (name, type, url, content, credentials, position) " +
                    "VALUES (?, ?, ?, ?, ?, (SELECT COALESCE(MAX(position), -1) + 1 FROM playlists))",
                name, type.name, url, contentType.name,
                checked?.takeIf { it.type == type.name && it.url == url }?.credentials,
            )
        }

    /**
     * Same as refresh, with the caller's progress callback.
     */
    suspend fun importPlaylist(id: Long, onProgress: (String) -> Unit): Result<LoadResult> = refresh(id, onProgress)

    /**
     * Reads the playlist from its source. A failure is stored as the playlist's lastError and
     * returned; the rows of the last good sync stay.
     */
    suspend fun refresh(id: Long, onProgress: (String) -> Unit = {}): Result<LoadResult> = withContext(Dispatchers.IO) {
        // A missing playlist returns a failure without writing lastError.
        val record = getById(id) ?: return@withContext Result.failure(PlaylistException("Playlist not found"))
        // One value per sync, written as each row's generation and as lastUpdatedAt; for example,
        // rows from a sync at 1000 survive a sync at 2000 only if that sync writes them again.
        val generation = System.currentTimeMillis()
        // Anything the source or the database throws in this block becomes the failed result.
        val result = runCatching {
            val source = providerFactory.createSource(record, null)
            var movies = 0
            var series = 0
            val channels = ChangeCounter()
            // Receives the channel count and reports it as text, so 250 becomes "250 channels".
            val channelProgress = object : nt0 {
                override fun a(arg: Any?): Any? {
                    onProgress("$arg channels")
                    return Unit
                }
            }
            // The channel sink maps catch-up to the playlist's override, if any, and writes each
            // batch through ChannelImportTask.
            val catchupOverride = record.catchupOverride?.let { runCatching { CatchupType.valueOf(it) }.getOrNull() }
            // Arguments are positional: channel handling goes through ResultTransform, then come
            // the movie, series and episode sinks in that order.
            val loaded = source.onCombinedResult(
                ResultTransform(
                    true, catchupOverride, SuspendRunner(), this@PlaylistRepository, record, generation, ArrayList<Any?>(),
                    channels, ChangeCounter(), channelProgress, LinkedHashMap<Any?, Any?>(),
                ),
                sink { batch ->
                    writeMovies(id, generation, batch.map { it.vodRow(false) }.filterIsInstance<MovieEntity>())
                    // Counts the batch as received, before the MovieEntity filter, so a batch of
                    // 100 items reports 100 more.
                    movies += batch.size
                    onProgress("$movies movies")
                },
                sink { batch ->
                    writeSeries(id, generation, batch.map { it.vodRow(true) }.filterIsInstance<SeriesEntity>())
                    series += batch.size
                    onProgress("$series series")
                },
                sink { batch -> writeEpisodes(id, batch.filterIsInstance<EpisodeDetails>()) },
            )
            // Reached only when the source finished without throwing, so a failed sync deletes
            // nothing; episodes and groups are not pruned here.
            for (table in listOf("channels", "movies", "series")) {
                execute("DELETE FROM $table WHERE playlistId = ? AND generation != ?", id, generation)
            }
            // The channels' groups get a groups row each, so they can be hidden, locked, sorted and listed.
            execute(
                "INSERT INTO groups (playlistId, name, isCustom, position, generation) SELECT ?, groupName, 0, MIN(positionInSource), ? " +
                    "FROM channels WHERE playlistId = ? AND groupName IS NOT NULL AND groupName NOT IN " +
                    "(SELECT name FROM groups WHERE playlistId = ?) GROUP BY groupName",
                id, generation, id, id,
            )
            // Null when the source reports no account; the account columns are then written as
            // NULL.
            val account = loaded.account
            // discoveredEpgUrl keeps the stored value when the source found no EPG URL, and
            // lastError is cleared.
            execute(
                "UPDATE playlists SET lastUpdatedAt = ?, lastError = NULL, generation = ?, discoveredEpgUrl = ?, " +
                    "accountExpires = ?, maxConnections = ?, activeConnections = ?, accountStatus = ?, serverTimezone = ? WHERE id = ?",
                generation, generation, loaded.epgUrls.firstOrNull() ?: record.discoveredEpgUrl, account?.expiry,
                account?.maxConnections?.toLong(), account?.activeConnections?.toLong(), account?.status, account?.timezone, id,
            )
            loaded
        }
        // Stores the message, or the exception's simple class name when it has none.
        result.exceptionOrNull()?.let { error ->
            execute("UPDATE playlists SET lastError = ? WHERE id = ?", error.message ?: error.javaClass.simpleName, id)
        }
        // Returned either way, so the caller sees the same error that was stored.
        result
    }

    // A Stalker portal lists its movies and series as ChannelKey items: the row each one makes.
    private fun Any?.vodRow(series: Boolean): Any? = when {
        // Values that are not ChannelKey pass through unchanged; the filterIsInstance after the
        // map then drops anything of the wrong entity type.
        this !is ChannelKey -> this
        // Series rows take no stream URL; movie rows keep the item's URL.
        series -> SeriesEntity(playlistId = playlistId, sourceKey = sourceKey, name = name, categoryName = groupTitle, posterUrl = logoUrl)
        else -> MovieEntity(playlistId = playlistId, sourceKey = sourceKey, name = name, categoryName = groupTitle, posterUrl = logoUrl, streamUrl = streamUrl)
    }

    /**
     * emit and saveAll both go to write, so the source may hand over batches through either one.
     */
    private fun sink(write: suspend (List<Any?>) -> Unit): LoadScope = object : LoadScope {
        override suspend fun emit(value: List<Any?>) = write(value)

        override suspend fun saveAll(items: List<Any?>) = write(items)
    }

    /**
     * Upserts on (playlistId, sourceKey) over one connection. addedAt, updatedAt and generation
     * all get the sync's generation, and a conflicting row keeps its addedAt because the update
     * clause leaves it out. catchupDays is 0 for a channel without catch-up.
     */
    suspend fun writeChannels(playlistId: Long, generation: Long, channels: List<ChannelKey>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (channel in channels) {
                run(
                    connection,
                    "INSERT INTO channels (playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, tvgName, " +
                        "catchupMode, catchupDays, catchupSource, userAgent, referrer, positionInSource, addedAt, updatedAt, generation) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                        "ON CONFLICT(playlistId, sourceKey) DO UPDATE SET name = excluded.name, number = excluded.number, " +
                        "groupName = excluded.groupName, logoUrl = excluded.logoUrl, streamUrl = excluded.streamUrl, " +
                        "tvgId = excluded.tvgId, tvgName = excluded.tvgName, catchupMode = excluded.catchupMode, " +
                        "catchupDays = excluded.catchupDays, catchupSource = excluded.catchupSource, userAgent = excluded.userAgent, " +
                        "referrer = excluded.referrer, positionInSource = excluded.positionInSource, " +
                        "updatedAt = excluded.updatedAt, generation = excluded.generation",
                    playlistId, channel.sourceKey, channel.name, channel.number?.toLong(), channel.groupTitle, channel.logoUrl,
                    channel.streamUrl, channel.epgId, channel.epgName, channel.catchup?.type?.name,
                    (channel.catchup?.days ?: 0).toLong(), channel.catchup?.source, channel.userAgent, channel.referrer,
                    channel.position.toLong(), generation, generation, generation,
                )
            }
        }
    }

    /**
     * Detail columns use COALESCE, so a source that sends null keeps the stored value. A null
     * streamUrl is stored as an empty string and a null addedAt as the generation; addedAt is
     * never updated on conflict.
     */
    private suspend fun writeMovies(playlistId: Long, generation: Long, movies: List<MovieEntity>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (movie in movies) {
                run(
                    connection,
                    "INSERT INTO movies (playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, streamUrl, " +
                        "containerExtension, plot, `cast`, director, genre, releaseYear, durationSec, rating, trailerUrl, addedAt, generation) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                        "ON CONFLICT(playlistId, sourceKey) DO UPDATE SET name = excluded.name, categoryName = excluded.categoryName, " +
                        "posterUrl = excluded.posterUrl, backdropUrl = COALESCE(excluded.backdropUrl, backdropUrl), " +
                        "streamUrl = excluded.streamUrl, containerExtension = excluded.containerExtension, " +
                        "plot = COALESCE(excluded.plot, plot), `cast` = COALESCE(excluded.`cast`, `cast`), " +
                        "director = COALESCE(excluded.director, director), genre = COALESCE(excluded.genre, genre), " +
                        "releaseYear = COALESCE(excluded.releaseYear, releaseYear), durationSec = COALESCE(excluded.durationSec, durationSec), " +
                        "rating = COALESCE(excluded.rating, rating), trailerUrl = COALESCE(excluded.trailerUrl, trailerUrl), " +
                        "generation = excluded.generation",
                    playlistId, movie.sourceKey, movie.name, movie.categoryName, movie.posterUrl, movie.backdropUrl,
                    movie.streamUrl ?: "", movie.containerExtension, movie.plot, movie.cast, movie.director, movie.genre,
                    movie.releaseYear?.toLong(), movie.durationSec?.toLong(), movie.rating, movie.trailerUrl,
                    movie.addedAt ?: generation, generation,
                )
            }
        }
    }

    /**
     * Same merge as for movies, without stream columns; addedAt is filled only when the stored
     * value is null.
     */
    private suspend fun writeSeries(playlistId: Long, generation: Long, series: List<SeriesEntity>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (item in series) {
                run(
                    connection,
                    "INSERT INTO series (playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, plot, `cast`, director, " +
                        "genre, releaseYear, rating, trailerUrl, addedAt, generation) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                        "ON CONFLICT(playlistId, sourceKey) DO UPDATE SET name = excluded.name, categoryName = excluded.categoryName, " +
                        "posterUrl = excluded.posterUrl, backdropUrl = COALESCE(excluded.backdropUrl, backdropUrl), " +
                        "plot = COALESCE(excluded.plot, plot), `cast` = COALESCE(excluded.`cast`, `cast`), " +
                        "director = COALESCE(excluded.director, director), genre = COALESCE(excluded.genre, genre), " +
                        "releaseYear = COALESCE(excluded.releaseYear, releaseYear), rating = COALESCE(excluded.rating, rating), " +
                        "trailerUrl = COALESCE(excluded.trailerUrl, trailerUrl), addedAt = COALESCE(addedAt, excluded.addedAt), generation = excluded.generation",
                    playlistId, item.sourceKey, item.name, item.categoryName, item.posterUrl, item.backdropUrl, item.plot,
                    item.cast, item.director, item.genre, item.releaseYear?.toLong(), item.rating, item.trailerUrl,
                    item.addedAt ?: generation, generation,
                )
            }
        }
    }

    /** Asks playlist [playlistId]'s source for the episodes of [seriesKey] and stores them. */
    suspend fun refreshEpisodes(playlistId: Long, seriesKey: String) {
        // A missing playlist makes this return without doing anything; errors from fetchSeasons
        // reach the caller.
        val playlist = getById(playlistId) ?: return
        val seasons = providerFactory.createSource(playlist, null).fetchSeasons(seriesKey)
        // The episodes of all seasons are written in one pass.
        writeEpisodes(playlistId, seasons.flatMap { it.episodes })
    }

    /**
     * INSERT OR REPLACE swaps a conflicting row out whole, keeping none of its old columns.
     * Episodes carry no generation, so refresh never prunes them.
     */
    private suspend fun writeEpisodes(playlistId: Long, episodes: List<EpisodeDetails>) {
        database.useConnectionSuspending(false, true) { connection ->
            for (episode in episodes) {
                // EntityMapper.toEntity builds this playlist's row from the episode details.
                val row = EntityMapper.toEntity(episode, playlistId)
                run(
                    connection,
                    "INSERT OR REPLACE INTO episodes (playlistId, seriesKey, sourceKey, season, number, title, streamUrl, plot, " +
                        "durationSec, posterUrl) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    row.playlistId, row.seriesKey, row.sourceKey, row.season.toLong(), row.number.toLong(), row.title,
                    row.streamUrl, row.plot, row.durationSec?.toLong(), row.posterUrl,
                )
            }
        }
    }

    /**
     * Each call acquires its own connection for a single statement.
     */
    private suspend fun execute(sql: String, vararg args: Any?) {
        database.useConnectionSuspending(false, true) { connection -> run(connection, sql, *args) }
    }

    // Runs one statement with args bound in order: Long as an integer, null, anything else as text.
    private fun run(connection: SqlDatabase, sql: String, vararg args: Any?) {
        val statement = connection.rawQuery(sql)
        try {
            // Placeholders are 1-based, hence i + 1. An Int or Boolean would fall to the text
            // branch, which is why callers pass Long.
            args.forEachIndexed { i, value ->
                when (value) {
                    null -> statement.bindNull(i + 1)
                    is Long -> statement.bindLong(i + 1, value)
                    // REAL columns take the text form through SQLite's type affinity.
                    else -> statement.bindString(value.toString(), i + 1)
                }
            }
            // Steps once and reads no rows, so run serves writes only.
            statement.step()
        } finally {
            // The statement is closed even when binding or stepping throws.
            statement.close()
        }
    }
}
