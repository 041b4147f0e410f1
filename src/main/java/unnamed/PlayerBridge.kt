/*
 * PlayerBridge keeps one untyped delegate and, depending on how it was built, serves as an RTSP
 * header builder, an XMLTV guide parser, a database snapshot exporter and importer, a MediaCodec
 * input queue, a connection finder, a steering manifest load callback, a SQL binder or a
 * single-segment index. Each method casts delegate to the type it needs, so callers must only use
 * the methods that match the object given at construction, or a ClassCastException follows. The
 * byte constructor picks the delegate by a type code, and the two-argument constructor takes any
 * object. Companion helpers hold the streaming XMLTV element readers and the newest-wins merge
 * used when building a snapshot.
 */
package unnamed

import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue

import androidx.room.withTransaction

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity

import java.io.IOException
import java.io.InputStreamReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.Connection as PooledConnection
import unnamed.ExchangeFinder as ConnectionFinder
import unnamed.ManifestLoadCallback as LoaderCallback
import unnamed.LibraryItem as SyncItem
import unnamed.RoomQuery as SqlQuery

class PlayerBridge : ConnectionFinder, CodecBufferEnqueuer, DatabaseDriver, SplitStrategy, ManifestParser,
    LoaderCallback, SqlQuery, SegmentIndex, BridgeComponent, BridgeService {

    /**
     * Every method reads its collaborator from here by casting. The constructors set it, and as a
     * public mutable JVM field it can also be replaced from outside.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Type codes map to delegates: 2 gives a HeaderMultimapBuilder for add, 12 an
     * XmlPullParserFactory for parse, 14 a ValueHolder, 20 a SparseArray, and any other code an
     * empty LinkedHashSet.
     */
    constructor(type: Byte) {
        when (type.toInt()) {
            2 -> delegate = HeaderMultimapBuilder(8.toByte())
            12 -> delegate = try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // The factory failure is rethrown unchecked, so callers of this constructor need
                // no checked exception handling.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            14 -> delegate = ValueHolder(0.toByte())
            20 -> delegate = SparseArray<Any?>()
            else -> delegate = LinkedHashSet<Any?>()
        }
    }

    /**
     * Stores the object as is, for example a database, MediaCodec, SteeringTracker, PooledQuery or
     * ConnectionPlanner that later methods cast delegate to.
     */
    constructor(value: Any?, wrap: Boolean) {
        delegate = value
    }

    /** Creates RTSP request headers with the default user agent, sequence number and optional session. */
    constructor(session: String?, cSeq: Int) : this(2.toByte()) {
        add("User-Agent", "AndroidXMedia3/1.11.1")
        add("CSeq", cSeq.toString())
        // Session is only sent once one exists; a null session adds no header at all.
        if (session != null) {
            add("Session", session)
        }
    }

    /**
     * Leaves delegate null, so only the methods that never read delegate, such as the constant
     * segment index answers and the empty hooks, can be called on such an instance.
     */
    constructor()

    /**
     * As a segment index this describes one segment spanning the whole period: count 1, first
     * number 0, start time 0 and duration equal to the period.
     */
    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    /** Adds every "name: value" line of the list as a header. */
    fun addAll(headers: List<*>) {
        for (i in headers.indices) {
            val header = headers[i] as String
            // The limit of 2 splits only at the first colon, so "Range: npt=0:10" gives "Range"
            // and "npt=0:10". A line with no colon yields one part and is skipped, and a
            // non-String element fails the cast.
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                add(parts[0], parts[1])
            }
        }
    }

    /**
     * Returns 0 for an empty payload without reading playlists. Otherwise it maps each trimmed,
     * lower-cased playlist name to the lowest id sharing it, so playlists "News" with id 5 and "
     * news " with id 2 both map "news" to 2. The payload is then imported with that map, and the
     * count importSyncPayload reports is returned.
     */
    suspend fun applySnapshot(resolver: TextProcessor, payload: SyncPayload): Int {
        val database = delegate as FenreVelDatabase
        if (payload.playlistNames.isEmpty() && payload.items.isEmpty()) {
            return 0
        }
        val playlists = database.playlistDao().getAll()
        // Lowest playlist id for each normalized playlist name
        val playlistIds = playlists
            .groupBy { it.name.trim().lowercase() }
            .mapValues { entry -> entry.value.minOf { it.id } }
        val dao = database.libraryDao()
        var imported = 0
        // Running the import in one transaction means a failure part way through leaves none of
        // the payload written.
        database.withTransaction {
            imported = dao.importSyncPayload(payload, playlistIds, resolver)
        }
        return imported
    }

    /**
     * Exports favorites, history and watch progress as items keyed by kind, playlist name and
     * identity. Rows whose playlist id is unknown, or whose stream URL the resolver maps to null,
     * are left out. playlistNames.values has one entry per playlist, so two playlists whose names
     * normalize alike give two equal names.
     */
    suspend fun buildSnapshot(resolver: TextProcessor): SyncSnapshot {
        val database = delegate as FenreVelDatabase
        val playlists = database.playlistDao().getAll()
        val playlistNames = playlists.associate { it.id to it.name.trim().lowercase() }
        val items = HashMap<String, SyncItem>()
        val dao = database.libraryDao()
        for (favorite in dao.getFavorites()) {
            val playlistName = playlistNames[favorite.playlistId] ?: continue
            val streamKey = resolver.process(favorite.streamUrl) ?: continue
            val title = favorite.title
            val addedAt = favorite.addedAt
            val record = FavoriteRecord(addedAt, title, streamKey)
            // Favorites and history are keyed by title and stream key, for example
            // "f|news|Evening|abc". Progress is keyed by stream key and episode id, so each
            // episode keeps its own entry.
            val key = "f|$playlistName|$title|$streamKey"
            // When two rows produce the same key, putIfNewer keeps the one with the larger
            // timestamp.
            putIfNewer(items, SyncItem(key, playlistName, addedAt, favorite = record))
        }
        for (entry in dao.getHistory()) {
            val playlistName = playlistNames[entry.playlistId] ?: continue
            val streamKey = resolver.process(entry.streamUrl) ?: continue
            val title = entry.title
            val watchedAt = entry.watchedAt
            val record = HistoryRecord(
                title, streamKey, entry.artworkUrl, watchedAt, entry.positionMs, entry.durationMs,
                entry.episodeNumber
            )
            val key = "h|$playlistName|$title|$streamKey"
            putIfNewer(items, SyncItem(key, playlistName, watchedAt, history = record))
        }
        for (watch in dao.getWatchProgress()) {
            val playlistName = playlistNames[watch.playlistId] ?: continue
            val streamKey = resolver.process(watch.streamUrl) ?: continue
            val episodeId = watch.episodeId
            val updatedAt = watch.updatedAt
            val record = ProgressRecord(
                streamKey, episodeId, watch.positionMs, watch.title, watch.seriesName, watch.artworkUrl,
                watch.extension, updatedAt
            )
            val key = "w|$playlistName|$streamKey|$episodeId"
            putIfNewer(items, SyncItem(key, playlistName, updatedAt, progress = record))
        }
        return SyncSnapshot(playlistNames.values.toList(), items)
    }

    /** Applies the splash screen attributes of the activity theme. */
    fun install() {
        val value = TypedValue()
        val activity = delegate as MainActivity
        val theme = activity.theme
        // The return values of this lookup and of the icon size lookup are not checked; the same
        // TypedValue is reused by each resolveAttribute call.
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            ContextResources.getDrawable(activity, value.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true)
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            val resourceId = value.resourceId
            // A resource id of 0 means the attribute names no theme, so the activity keeps its
            // current one.
            if (resourceId != 0) {
                activity.setTheme(resourceId)
            }
        }
    }

    /** Parses an XMLTV guide, passing channels and programmes to the sinks as they are read. */
    fun parseGuide(reader: InputStreamReader, channelSink: ChannelSink, programmeSink: ProgrammeSink): GuideParseResult {
        // delegate must be a LazyValue that yields an XmlPullParser.
        val parser = (delegate as LazyValue).get() as XmlPullParser
        // With namespace processing off, tag names are compared exactly as written in the file.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
        parser.setInput(reader)
        var channels = 0
        var programmes = 0
        var skipped = 0
        var error: String? = null
        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val name = parser.name
                    if (name == "channel") {
                        // parseChannel consumes the whole channel element up to its end tag, so
                        // the parser.next() below moves past it and no nested tag is seen here.
                        val channel = parseChannel(parser)
                        // A channel without an id is dropped silently and counted nowhere, unlike
                        // a rejected programme, which is counted as skipped.
                        if (channel != null) {
                            channels++
                            channelSink.accept(channel)
                        }
                    } else if (name == "programme") {
                        val programme = parseProgramme(parser)
                        if (programme == null) {
                            skipped++
                        } else {
                            programmes++
                            programmeSink.accept(programme)
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            error = e.message ?: "Malformed XML"
        }
        return GuideParseResult(channels, programmes, skipped, error, false)
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun setParameters(params: Bundle) {
        (delegate as MediaCodec).setParameters(params)
    }

    /**
     * Offset is always 0. The framework crypto info held by CodecCryptoInfo is what MediaCodec
     * receives.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoInfo: CodecCryptoInfo, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    /**
     * A helper with no database name is in-memory and accepts only ":memory:". A named helper
     * accepts an exact match or the same last path segment, so "/data/db/app.db" matches "app.db".
     * Any other request fails require with IllegalArgumentException.
     */
    override fun open(fileName: String): DatabaseConnection {
        val helper = delegate as DatabaseOpenHelper
        val databaseName = helper.databaseName
        if (databaseName == null) {
            require(fileName == ":memory:") {
                "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested."
            }
        } else {
            require(databaseName == fileName || databaseName.substringAfterLast('/') == fileName.substringAfterLast('/')) {
                "This driver is configured to open a database named '${helper.databaseName}' but '$fileName' was requested."
            }
        }
        // Getting writableDatabase opens the database through the helper before it is wrapped.
        return OpenHelperConnection(helper.writableDatabase)
    }

    override fun flush() {}

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    /**
     * Tries plans until one connects or the call is canceled. A plan that is not ready first
     * connects TCP, then TLS. A follow-up plan is pushed to the front of the deferred plans so the
     * next pass tries it first.
     */
    override fun find(): PooledConnection {
        var firstException: IOException? = null
        while (!(delegate as ConnectionPlanner).call.canceled) {
            try {
                val plan = (delegate as ConnectionPlanner).plan()
                if (!plan.isReady()) {
                    var result = plan.connectTcp()
                    // TLS is attempted only when the TCP step neither failed nor asked for a
                    // follow-up plan.
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.connectTlsEtc()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (delegate as ConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first failure is the one finally thrown, and each later failure is attached
                // to it as suppressed, so all attempts stay visible.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (e is FatalConnectionException) {
                    throw firstException
                }
                // hasNext(null) reports whether any route is left to try; when none is, the
                // collected failure is thrown.
                if (!(delegate as ConnectionPlanner).hasNext(null)) {
                    throw firstException
                }
            }
        }
        // Reached only after cancellation is seen at the top of the loop.
        throw IOException("Canceled")
    }

    override fun iterator(splitter: TextProcessor, toSplit: CharSequence): Iterator<String> {
        return SplitIterator(this, splitter, toSplit, 0.toByte())
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val manifestLoadable = loadable as ManifestLoadable
        val tracker = delegate as SteeringTracker
        // Callbacks arriving after the tracker stopped being active are ignored, so no event is
        // sent.
        if (!tracker.active) {
            return
        }
        val eventInfo = SteeringTracker.createLoadEventInfo(manifestLoadable, elapsedRealtimeMs, loadDurationMs)
        val dispatcher = tracker.eventDispatcher as LoadEventDispatcher
        dispatcher.loadCanceled(eventInfo, 8)
    }

    override fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val manifestLoadable = loadable as ManifestLoadable
        val tracker = delegate as SteeringTracker
        if (!tracker.active) {
            return
        }
        val eventInfo = SteeringTracker.createLoadEventInfo(manifestLoadable, elapsedRealtimeMs, loadDurationMs)
        val dispatcher = tracker.eventDispatcher as LoadEventDispatcher
        dispatcher.loadStarted(eventInfo, 8, retryCount)
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun getRoutePlanner(): ConnectionPlanner {
        return delegate as ConnectionPlanner
    }

    override fun getSql(): String {
        return (delegate as PooledQuery).sql
    }

    /**
     * Passing a null encoding lets the pull parser choose the input encoding itself.
     */
    @Throws(ContentParseException::class)
    override fun parse(uri: Uri, inputStream: SourceInputStream): StreamingManifest {
        try {
            val parser = (delegate as XmlPullParserFactory).newPullParser()
            parser.setInput(inputStream, null)
            return ManifestElementParser(uri.toString()).parse(parser) as StreamingManifest
        } catch (e: XmlPullParserException) {
            val detail = e.detail
            // An IOException wrapped inside the parser exception is rethrown as is, so read errors
            // stay I/O errors and are not reported as malformed content.
            if (detail is IOException) {
                throw detail
            }
            throw ContentParseException.forMalformedManifest(null, e)
        }
    }

    override fun waitUntilQueueingComplete() {}

    /**
     * The sentinel says no next availability time is known for this single segment.
     */
    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    override fun getSegmentUrl(segmentNum: Long): SegmentUri {
        // Every segment number resolves to the same delegate URI.
        return delegate as SegmentUri
    }

    override fun bindTo(program: SqlProgram) {
        val query = delegate as PooledQuery
        val length = query.bindingTypes.size
        // Binding slots start at index 1, so slot 0 of each array is never read. Type 1 binds a
        // long, 2 a double, 3 a string, 4 a blob and 5 null; any other code binds nothing. Note
        // that bindString takes the value before the index.
        for (index in 1 until length) {
            when (query.bindingTypes[index]) {
                1 -> program.bindLong(index, query.longBindings[index])
                2 -> program.bindDouble(index, query.doubleBindings[index])
                3 -> program.bindString(query.stringBindings[index]!!, index)
                4 -> program.bindBlob(index, query.blobBindings[index]!!)
                5 -> program.bindNull(index)
            }
        }
    }

    override fun shutdown() {}

    override fun start() {}

    override fun isExplicit(): Boolean {
        return true
    }

    override fun hasConnectionPool(): Boolean {
        return true
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val manifestLoadable = loadable as ManifestLoadable
        if (!(delegate as SteeringTracker).active) {
            return
        }
        // The finished load's result must be a SteeringManifest; it becomes lastManifest, which
        // onLoadError reads for its retry interval.
        val manifest = manifestLoadable.result as SteeringManifest
        val tracker = delegate as SteeringTracker
        tracker.lastManifest = manifest
        (tracker.callbackHandler as HandlerWrapper).post(DeferredTask(this, manifest, 12.toByte()))
        var steeringUri = tracker.steeringUri as Uri
        val reloadUri = manifest.reloadUri
        if (reloadUri != null) {
            val reloadUriString = reloadUri.toString()
            // An absolute reload URI replaces the current one, a relative one is resolved against it
            steeringUri = if (CommonUtil.getUriIndices(reloadUriString)[0] != -1) {
                reloadUri
            } else {
                CommonUtil.resolve(steeringUri.toString(), reloadUri.toString())
            }
        }
        tracker.steeringUri = steeringUri
        val reloadIntervalMs = manifest.reloadIntervalMs
        // A manifest with the unset sentinel as its interval is reloaded after 300000 ms, which is
        // five minutes; otherwise its own interval is used.
        val delayMs = if (reloadIntervalMs == -9223372036854775807L) 300000L else reloadIntervalMs
        val reloadHandler = tracker.reloadHandler as HandlerWrapper
        reloadHandler.handler.postDelayed(ReloadTask(tracker, 0.toByte()), delayMs)
        val eventInfo = SteeringTracker.createLoadEventInfo(manifestLoadable, elapsedRealtimeMs, loadDurationMs)
        val dispatcher = tracker.eventDispatcher as LoadEventDispatcher
        dispatcher.loadCompleted(eventInfo, 8)
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    /** Adds a header, normalizing the name to its standard form. */
    fun add(name: String, value: String) {
        // The name is trimmed and mapped to its standard form, the value is trimmed, and both are
        // checked before use. The entry map is created on first use, and each name gets a list
        // with expected size 4. Repeated names keep all their values in the order added.
        val builder = delegate as HeaderMultimapBuilder
        val headerName = HeaderNames.toStandardHeaderName(name.trim())
        val headerValue = value.trim()
        CommonUtil.checkEntryNotNull(headerName, headerValue)
        var map = builder.builderMap as EntryMap?
        if (map == null) {
            map = EntryMap.create()
            builder.builderMap = map
        }
        var values = map.get(headerName) as CollectionBuilder?
        if (values == null) {
            CommonUtil.checkNonnegative("expectedSize", 4)
            values = ListBuilder(4)
            var target = builder.builderMap as EntryMap?
            if (target == null) {
                target = EntryMap.create()
                builder.builderMap = target
            }
            target.put(headerName, values)
        }
        values.add(headerValue)
    }

    /**
     * Always returns DONT_RETRY, because retries are scheduled through the tracker's reload
     * handler rather than by the loader.
     */
    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val manifestLoadable = loadable as ManifestLoadable
        val action = BackgroundLoader.DONT_RETRY
        val tracker = delegate as SteeringTracker
        if (!tracker.active) {
            return action
        }
        // Non-HTTP errors get Int.MAX_VALUE, which matches neither 410 nor 429 and so takes the
        // generic path.
        val responseCode = if (error is HttpResponseCodeException) error.responseCode else Int.MAX_VALUE
        var retryDelayMs: Long
        // 410 releases the loader and clears pending reloads. The sentinel delay then marks
        // loading as stopped, so no reload is scheduled.
        if (responseCode == 410) {
            // The steering server is gone: stop loading and reloading
            (tracker.loader as BackgroundLoader).release(null)
            (tracker.reloadHandler as HandlerWrapper).clear()
            retryDelayMs = -9223372036854775807L
        } else {
            retryDelayMs = 300000L
            // For 429 the first Retry-After value is read as seconds, so "30" gives 30000 ms. A
            // missing or unparsable header keeps the 300000 ms default.
            if (responseCode == 429) {
                val retryAfter = manifestLoadable.dataSource.responseHeaders["Retry-After"] as List<*>?
                if (retryAfter != null) {
                    try {
                        retryDelayMs = 1000L * (retryAfter[0] as String).toLong()
                    } catch (e: NumberFormatException) {
                        Logs.warn("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long")
                    }
                }
            } else {
                // Other errors reuse the last manifest's reload interval when it is set, and
                // otherwise wait 300000 ms.
                val lastManifest = tracker.lastManifest as SteeringManifest?
                if (lastManifest != null) {
                    val reloadIntervalMs = lastManifest.reloadIntervalMs
                    if (reloadIntervalMs != -9223372036854775807L) {
                        retryDelayMs = reloadIntervalMs
                    }
                }
            }
        }
        if (retryDelayMs != -9223372036854775807L) {
            val reloadHandler = tracker.reloadHandler as HandlerWrapper
            reloadHandler.handler.postDelayed(ReloadTask(tracker, 1.toByte()), retryDelayMs)
        }
        // The stopped flag goes to both the callback task and the dispatched load error, so
        // listeners learn whether reloading ends.
        val stopped = retryDelayMs == -9223372036854775807L
        (tracker.callbackHandler as HandlerWrapper).post(ErrorNotifyTask(this, error, stopped))
        val eventInfo = SteeringTracker.createLoadEventInfo(manifestLoadable, elapsedRealtimeMs, loadDurationMs)
        val dispatcher = tracker.eventDispatcher as LoadEventDispatcher
        dispatcher.loadError(eventInfo, 8, error, stopped)
        return action
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    companion object {

        /** Keeps the newer of the stored and the given item under the item's key. */
        @JvmStatic
        fun putIfNewer(items: HashMap<String, SyncItem>, item: SyncItem) {
            val key = item.key
            val existing = items[key]
            // Ties keep the stored item: with a stored time of 100, a new item at 100 is dropped
            // and one at 101 replaces it.
            if (existing != null && item.updatedAt <= existing.updatedAt) {
                return
            }
            items[key] = item
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseChannel(parser: XmlPullParser): GuideChannel? {
            // Attributes are read while the parser still sits on the start tag, since advancing
            // would lose them.
            val id = parser.getAttributeValue(null, "id")?.trim()
            val displayNames = ArrayList<String>(2)
            var icon: String? = null
            val depth = parser.depth
            while (true) {
                val event = parser.next()
                // In XmlPullParser an end tag has the same depth as its start tag, so this stops
                // exactly at the element's own end tag; END_DOCUMENT guards against a truncated
                // file.
                if (event == XmlPullParser.END_TAG && parser.depth == depth || event == XmlPullParser.END_DOCUMENT) {
                    break
                }
                if (event == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "display-name" -> {
                            val displayName = readText(parser)
                            if (!displayName.isBlank()) {
                                displayNames.add(displayName.trim())
                            }
                        }
                        "icon" -> icon = parser.getAttributeValue(null, "src")?.trim()
                    }
                }
            }
            // The id is checked only after the element is consumed, so a rejected channel still
            // leaves the parser past its end tag.
            if (id.isNullOrEmpty()) {
                return null
            }
            return GuideChannel(id, icon, displayNames)
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseProgramme(parser: XmlPullParser): GuideProgramme? {
            val channel = parser.getAttributeValue(null, "channel")?.trim()
            val start = parser.getAttributeValue(null, "start")?.let { XmltvTime.parse(it) }
            val stop = parser.getAttributeValue(null, "stop")?.let { XmltvTime.parse(it) }
            val depth = parser.depth
            var episode: String? = null
            var description: String? = null
            var icon: String? = null
            var category: String? = null
            var title: String? = null
            var rating: String? = null
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.END_TAG && parser.depth == depth || event == XmlPullParser.END_DOCUMENT) {
                    break
                }
                if (event == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "episode-num" -> if (episode == null) episode = readText(parser)
                        "desc" -> if (description == null) description = readText(parser)
                        "icon" -> if (icon == null) icon = parser.getAttributeValue(null, "src")
                        "category" -> if (category == null) category = readText(parser)
                        "title" -> if (title == null) title = readText(parser)
                        "rating", "star-rating" -> if (rating == null) {
                            // The rating text is held in nested <value> elements
                            val ratingDepth = parser.depth
                            // Any value element inside sets the rating, so the last one wins. When
                            // none is found, rating stays null and a later rating element may
                            // still fill it.
                            var ratingEvent: Int
                            do {
                                ratingEvent = parser.next()
                                if (ratingEvent == XmlPullParser.START_TAG && parser.name == "value") {
                                    rating = readText(parser)
                                }
                            } while ((ratingEvent != XmlPullParser.END_TAG || parser.depth != ratingDepth) &&
                                ratingEvent != XmlPullParser.END_DOCUMENT
                            )
                        }
                    }
                }
            }
            // A programme needs a channel and a parseable start. A missing stop becomes
            // Long.MIN_VALUE, while a stop not after the start rejects it, so start 1000 with stop
            // 1000 returns null.
            if (channel.isNullOrEmpty() || start == null) {
                return null
            }
            val stopTime = stop ?: Long.MIN_VALUE
            if (stop != null && stop <= start) {
                return null
            }
            // A blank or missing title becomes an em dash. Optional fields are trimmed, and empty
            // ones become null; the icon src is trimmed here, not when read.
            val titleText = title?.trim() ?: ""
            return GuideProgramme(
                channel,
                start,
                stopTime,
                titleText.ifEmpty { "\u2014" },
                description?.trim()?.takeIf { it.isNotEmpty() },
                category?.trim()?.takeIf { it.isNotEmpty() },
                episode?.trim()?.takeIf { it.isNotEmpty() },
                icon?.trim()?.takeIf { it.isNotEmpty() },
                rating?.trim()?.takeIf { it.isNotEmpty() }
            )
        }

        /** Reads all text inside the current element up to its end tag. */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun readText(parser: XmlPullParser): String {
            val builder = StringBuilder()
            val depth = parser.depth
            var event: Int
            do {
                // Text from nested children is gathered too, so <title>A<b>B</b>C</title> gives
                // "ABC". The loop ends on the element's own end tag, which lets the caller's
                // next() move on to the following sibling.
                event = parser.next()
                if (event == XmlPullParser.TEXT) {
                    builder.append(parser.text)
                }
            } while ((event != XmlPullParser.END_TAG || parser.depth != depth) && event != XmlPullParser.END_DOCUMENT)
            return builder.toString()
        }
    }
}

/**
 * Runs [block] in one transaction on an IO thread: a failure rolls back all of it. Database work in
 * the block must be the blocking kind (LibraryDao.importSyncPayload), which joins the transaction
 * on this thread.
 */
private suspend fun <R> FenreVelDatabase.withTransaction(block: suspend () -> R): R =
    withContext(Dispatchers.IO) { useConnection(false, true) { runBlocking { block() } } }
