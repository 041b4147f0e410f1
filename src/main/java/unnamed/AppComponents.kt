/*
 * Combines many unrelated roles in one class: each constructor sets a role tag in kind and fills
 * the generic fields state, queue, context and database with that role's collaborators. Every
 * method casts those fields back to the types its role stored, so a method works only on an
 * instance built by the matching constructor; on any other instance the cast throws
 * ClassCastException. The roles include an emoji glyph trie, timeouts posted on a handler, an HTTP
 * call dispatcher with per-host limits, a fragment store, recording schedules kept in the database
 * and run through alarms and WorkManager, DataStore-backed settings, a weighted URL picker, and a
 * decoder that turns bitmap subtitle sections into cues. Several roles keep lazily created state
 * in a field, such as the executor, the Inflater or the regex group list, so the first call
 * creates it and later calls reuse it.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.fenrevel.core.data.schedule.RecordingWorker
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.system.AlarmReceiver
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.io.Serializable
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Matcher
import java.util.zip.Inflater
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import android.util.Pair as AndroidPair

class AppComponents : StreamPair, FrameDecoder {
    /**
     * Role tag set once by each constructor. toString switches on it (6 socket, 24 axis pair, 25
     * login), and it decides which types the generic fields below hold.
     */
    @JvmField
    val kind: Byte
    /**
     * Generic slot whose type depends on kind: for example the trie root for kind 11, the lock
     * object for kind 20, the running async calls for kind 7 and the bitmap builder for kind 14.
     * Readers cast it without checking.
     */
    @JvmField
    var state: Any? = null
    @JvmField
    var queue: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var database: Any? = null
    /** The Xtream account read from an M3U link (the four-string form): server, username, password. */
    @JvmField
    var value0: Any? = null
    @JvmField
    var value1: Any? = null
    @JvmField
    var value2: Any? = null
    /** The audio routing role (PendingRunnable cases 3/4): the handler updates are posted on, the HDMI plug receiver, the capabilities holder. */
    @JvmField
    var handler: Any? = null
    @JvmField
    var receiver: Any? = null
    @JvmField
    var holder: Any? = null

    /**
     * Builds the lookup trie for kind 11. The char array in database gets two slots per glyph, and
     * every glyph is inserted into the trie along its code-point sequence.
     */
    constructor(typeface: Typeface, metadataList: EmojiMetadataTable) {
        kind = 11
        queue = typeface
        context = metadataList
        state = EmojiTrieNode(1024)
        // Field 6 is a vector. The int at vectorPosition is a relative offset to the vector, and
        // the first int there is its element count. A field offset of 0 means the field is absent,
        // which counts as zero glyphs.
        val listOffset = metadataList.fieldOffset(6)
        val glyphCount: Int
        if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            glyphCount = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            glyphCount = 0
        }
        // Two chars per glyph, so a supplementary code point that needs a surrogate pair still
        // fits at index*2. A code point from the basic plane fills only the first char of its
        // pair.
        database = CharArray(glyphCount * 2)
        // Reads the same vector length again; count always equals glyphCount.
        val listOffset2 = metadataList.fieldOffset(6)
        val count: Int
        if (listOffset2 != 0) {
            val vectorPosition = listOffset2 + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val glyph = EmojiGlyph(this, index)
            val idItem = glyph.metadataItem()
            val idOffset = idItem.fieldOffset(4)
            // Writes the glyph's field 4 as UTF-16 into the glyph's own two-char slot. If the
            // field is absent, code point 0 is written.
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.position) else 0,
                database as CharArray,
                index * 2
            )
            val lengthItem = glyph.metadataItem()
            val codepointsOffset = lengthItem.fieldOffset(16)
            val codepointCount: Int
            if (codepointsOffset != 0) {
                val vectorPosition = codepointsOffset + lengthItem.position
                val lengthPosition = (lengthItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointCount = (lengthItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                codepointCount = 0
            }
            // Every glyph must list at least one code point. Otherwise invalidArgument is called,
            // and the NullPointerException ends construction if that call returns.
            if (!(codepointCount > 0)) {
                Errors.invalidArgument("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = state as EmojiTrieNode
            val putItem = glyph.metadataItem()
            val putOffset = putItem.fieldOffset(16)
            val length: Int
            if (putOffset != 0) {
                val vectorPosition = putOffset + putItem.position
                val lengthPosition = (putItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                length = (putItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                length = 0
            }
            // Inserts along the code-point vector from index 0 to its last index. For example, a
            // three-code-point sequence is put with range 0..2.
            root.put(glyph, 0, length - 1)
        }
    }

    /**
     * Timeout registry (kind 20). state is a plain lock object, and queue maps each token to its
     * posted runnable in insertion order, for startTimeout and cancelTimeout.
     */
    constructor(scheduler: SharedHolder, launcher: WorkLauncher) {
        kind = 20
        context = scheduler
        database = launcher
        state = Any()
        queue = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Kind 18 owns a channel with Int.MAX_VALUE capacity, so sends to it do not wait for space. If
     * the scope's context holds a job, a completion hook carrying onComplete and onUndelivered is
     * attached to it. Without a job, no hook is registered.
     */
    constructor(scope: CoroutineHost, onComplete: CompletionCallback, onUndelivered: UndeliveredCallback, consumer: SuspendBlock) {
        kind = 18
        context = scope
        database = consumer
        state = PlatformUtil.newChannel(Int.MAX_VALUE, null, 6)
        queue = SharedHolder(7.toByte())
        val job = scope.coroutineContext().get(SharedKeys.JOB) as JobHandle?
        if (job != null) {
            job.onCompletion(CompletionHook(onComplete, this, onUndelivered, 10.toByte()))
        }
    }

    /**
     * View-model provider (kind 22). queue is the lock that get() holds while it reads or replaces
     * entries in the store.
     */
    constructor(store: ModelStore, factory: ModelFactory?, extras: ModelExtras) {
        kind = 22
        context = store
        database = factory
        state = extras
        queue = KeyObject(2.toByte())
    }

    /**
     * Stream pair over one socket (kind 6). The source and sink both receive this instance, and
     * database holds an AtomicInteger they share.
     */
    @Throws(IOException::class)
    constructor(socket: Socket) {
        kind = 6
        context = socket
        database = AtomicInteger()
        state = SocketSource(this)
        queue = SocketSink(this)
    }

    /**
     * Single-byte roles. Kind 7 keeps three call deques (ready, running async, running sync, as
     * promoteAndExecute uses them). Kind 8 keeps the added-fragment list, the active map and the
     * saved-state map. Kind 14 keeps the subtitle input reader, the inflate output and the frame
     * builder.
     */
    constructor(b: Byte) {
        kind = b
        when (b.toInt()) {
            7 -> {
                this.database = ArrayDeque<Any?>()
                this.state = ArrayDeque<Any?>()
                this.queue = ArrayDeque<Any?>()
            }

            8 -> {
                this.context = ArrayList<Any?>()
                this.database = HashMap<Any?, Any?>()
                this.state = HashMap<Any?, Any?>()
            }

            14 -> {
                this.context = ByteReader()
                this.database = ByteReader()
                this.state = BitmapCueBuilder()
            }

            21 -> {
                this.context = CompactArray(0)
                this.database = SparseArray<Any?>()
                this.state = ItemPool()
                this.queue = CompactArray(0)
            }

            24 -> {
                val wf = AxisState()
                this.context = wf
                this.database = AxisState()
                // state and queue refer to the same two AxisState objects as database and context;
                // they are not separate instances.
                this.state = this.database
                this.queue = wf
            }

            else -> {
                // Weighted URL picker. context and database map a URL or a priority to an expiry
                // time on the elapsed-realtime clock, state caches earlier picks, and queue
                // supplies randomness.
                val random = Random()
                this.state = HashMap<Any?, Any?>()
                this.queue = random
                this.context = HashMap<Any?, Any?>()
                this.database = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(primary: Any?, secondary: Any?, payload: Serializable?, extra: Any?, b: Byte) {
        kind = b
        context = primary
        database = secondary
        state = payload
        queue = extra
    }

    /**
     * Recording scheduler (kind 16). state is the AlarmManager, and queue watches the "recordings"
     * table for changes.
     */
    constructor(context: Context, database: FenreVelDatabase) {
        kind = 16
        this.context = context
        this.database = database
        this.state = context.getSystemService(AlarmManager::class.java)
        this.queue = SharedUtils.observeTables(database.recordingDao().db, arrayOf("recordings"), PresetBlock(14.toByte()))
    }

    constructor(context: Context, b: Byte) {
        kind = b
        when (b.toInt()) {
            17 -> {
                val applicationContext: Context = context.applicationContext
                val delegate = SettingsFile.delegate
                // Lazily creates the process-wide DataStore. The instance is checked once without
                // the lock and again under it, so only one store is built even if threads race.
                // Its file is datastore/<name>.preferences_pb under filesDir.
                var store: DataStore<Preferences>? = delegate.instance
                if (store == null) {
                    synchronized(delegate.lock) {
                        if (delegate.instance == null) {
                            val appContext = applicationContext.applicationContext
                            val migrations = delegate.produceMigrations(appContext)
                            delegate.instance = PreferenceDataStoreFactory.create(null, migrations, delegate.scope) {
                                File(appContext.filesDir, "datastore/" + delegate.name + ".preferences_pb")
                            }
                        }
                        store = delegate.instance
                    }
                }
                this.context = store
                this.database = stringPreferencesKey("settings_json")
                // ignoreUnknownKeys lets stored JSON that has extra fields still decode into
                // AppSettings instead of failing.
                this.state = JsonCodec(Json { ignoreUnknownKeys = true })
                val data = store!!.data
                // The store's data flow is wrapped in a retrying flow that receives this instance,
                // and the result is shared; queue holds that shared flow.
                this.queue = SharedUtils.shareFlow(RetryingFlow(data, this, 4.toByte()))
            }

            else -> {
                // Any tag other than 17 keeps only the application context and a default key.
                this.context = context.applicationContext
                this.state = SharedKeys.DEFAULT
            }
        }
    }

    constructor(complexity: ComplexityInfo, properties: PropertySet, target: TargetInfo) {
        kind = 13
        this.context = complexity
        this.database = properties
        this.state = target
    }

    /**
     * Adapts a platform ActionMode.Callback (kind 19). state caches mode wrappers, and queue
     * caches a menu wrapper per menu, so repeated callbacks hand the same wrapper objects to the
     * callback.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 19
        this.database = context
        this.context = callback
        this.state = ArrayList<Any?>()
        this.queue = ArrayMapCompat(0)
    }

    /**
     * Playback snapshot source (kind 1). It starts with an empty timeline and no period;
     * snapshot() checks the two against each other.
     */
    constructor(source: PlayerSource) {
        kind = 1
        context = source
        database = null
        state = PlaybackTimeline.EMPTY
        queue = null
    }

    /**
     * Login holder (kind 25). The credentials are also stored in value0..value2, and toString
     * masks the username and password.
     */
    constructor(server: String, username: String?, password: String?, output: String?) {
        kind = 25
        context = server
        database = username
        state = password
        queue = output
        value0 = server
        value1 = username
        value2 = password
    }

    /**
     * Regex match result (kind 10). The group list in queue is created on first use by
     * groupValues.
     */
    constructor(matcher: Matcher, input: CharSequence) {
        kind = 10
        context = matcher
        database = input
        state = GroupCollection(this)
    }

    /**
     * A null items argument becomes ItemList.EMPTY, so context is never null for kind 12.
     */
    constructor(items: ItemList?, first: Component, second: Component, third: Component) {
        kind = 12
        val list: FrozenList
        if (items != null) {
            list = FrozenList.copyOf(items)
        } else {
            list = ItemList.EMPTY
        }
        context = list
        database = first
        state = second
        queue = third
    }

    /**
     * Store initializer (kind 5). state takes a new list made by toList, so later changes to the
     * caller's list are not seen. The mutex and the deferred make ensureInitialized run its work
     * once.
     */
    constructor(store: StoreCore, initializers: List<*>) {
        kind = 5
        queue = store
        context = SimpleMutex()
        database = AsyncUtil.newDeferred()
        state = initializers.toList()
    }

    /**
     * Listens for routing changes on the track (kind 2). The listener's callbacks are delivered on
     * the new handler, which is kept in both state and this.handler.
     */
    constructor(audioTrack: AudioTrack, holder: SharedHolder) {
        kind = 2
        context = audioTrack
        database = holder
        val handler: Handler = MediaUtil.createHandler(null)
        state = handler
        this.handler = handler
        val routingListener = RoutingListener(this)
        queue = routingListener
        audioTrack.addOnRoutingChangedListener(routingListener, handler)
    }

    /**
     * Both new arrays have the group's length. Their entries start false, and only the caller's
     * selected array is kept as given.
     */
    constructor(group: TrackGroupInfo, selected: BooleanArray) {
        kind = 15
        context = group
        database = selected
        val length = group.length
        state = BooleanArray(length)
        queue = BooleanArray(length)
    }

    /**
     * Keyed by the fragment's who. If a holder is already registered under that key, the call does
     * nothing, so the first holder stays.
     */
    fun makeActive(holder: FragmentStateHolder) {
        val fragment = holder.fragment
        val who = fragment.who
        val active = database as HashMap<String?, FragmentStateHolder?>
        if (active[who] != null) {
            return
        }
        active[fragment.who] = holder
        if (FragmentLog.isLoggable(2)) {
            fragment.toString()
        }
    }

    /**
     * Removes a retained fragment from the non-config state held in queue before the active entry
     * is dropped.
     */
    fun makeInactive(holder: FragmentStateHolder) {
        val active = database as HashMap<String?, FragmentStateHolder?>
        val fragment = holder.fragment
        if (fragment.retainInstance) {
            (queue as NonConfigState).removeRetained(fragment)
        }
        // Clears the entry only if the map still holds this same holder, compared by identity, so
        // a newer holder under the same who stays. The value is set to null rather than the key
        // removed, which is why getActiveFragments can report null entries.
        if (active[fragment.who] === holder && active.put(fragment.who, null) != null && FragmentLog.isLoggable(2)) {
            fragment.toString()
        }
    }

    /**
     * The mode is wrapped through the wrapper cache, but the menu item gets a new wrapper on every
     * click.
     */
    fun onActionItemClicked(mode: ActionModeBase, item: MenuItem): Boolean {
        return (context as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            MenuItemWrapper(database as Context, item as CompatMenuItem)
        )
    }

    /**
     * The menu wrapper is cached per menu in queue, so later calls with the same menu reuse the
     * wrapper that was created first.
     */
    fun onCreateActionMode(mode: ActionModeBase, menu: CompatMenu): Boolean {
        val callback = context as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = queue as ArrayMapCompat
        var wrapped = menus.get(menu) as Menu?
        if (wrapped == null) {
            wrapped = MenuWrapper(database as Context, menu)
            menus.put(menu, wrapped)
        }
        return callback.onCreateActionMode(wrapper, wrapped)
    }

    /**
     * Goes through every recording the query returns. Those whose end time has passed are
     * finalized; for the others, the start alarm is set again.
     */
    suspend fun restoreRecordings() {
        val db = database as FenreVelDatabase
        val now = System.currentTimeMillis()
        val dao = db.recordingDao()
        val recordings = DbCalls.perform(dao.db, true, false, PresetBlock(13.toByte())) as Iterable<*>
        for (item in recordings) {
            val recording = item as Recording
            if (recording.endMs <= now) {
                // Recordings that ended while the app was not running are closed out.
                val recordingDao = db.recordingDao()
                // Only a row that was RECORDING and had written bytes becomes COMPLETED; every
                // other ended row becomes FAILED. Any existing error text is kept, and the restart
                // message is used only when there is none.
                val status = if (recording.state == "RECORDING" && recording.bytesWritten > 0L) "COMPLETED" else "FAILED"
                var message = recording.error
                if (message == null) {
                    message = "Interrupted by a restart"
                }
                val updated = recording.copy(state = status, error = message)
                recordingDao.update(updated)
            } else {
                // The alarm fires paddingBeforeMin minutes before the start. For example, startMs
                // at 10:00 with 2 minutes padding gives 09:58, which is 120000 ms earlier.
                scheduleAlarm(recording.id, recording.startMs - recording.paddingBeforeMin * 60000L)
            }
        }
    }

    /** The start-up name of [restoreRecordings]. */
    suspend fun completeStaleRecordings() = restoreRecordings()

    /**
     * Runs readInitialData at most once. The fast path returns without locking once the deferred
     * is complete, and the second check under the mutex stops a caller that waited for the lock
     * from reading again.
     */
    suspend fun ensureInitialized() {
        val done = database as CompletionJob
        if (done.currentState() !is IncompleteState) {
            return
        }
        val mutex = context as SimpleMutex
        mutex.lock()
        try {
            if (done.currentState() is IncompleteState) {
                readInitialData()
                done.complete(Unit)
            }
        } finally {
            // Unlocks even if reading fails. The deferred then stays incomplete, so the next call
            // tries again.
            mutex.unlock(null)
        }
    }

    /**
     * Looks up recordings that fall in the padded window from alarmTime to windowEnd before
     * inserting the new row, so the returned list never contains the new recording. The insert
     * stores the recording as SCHEDULED and its alarm is set; the result is a Pair of the new id
     * and that list.
     */
    suspend fun scheduleNextOccurrence(recording: Recording): Serializable {
        val db = database as FenreVelDatabase
        val alarmTime = recording.startMs - recording.paddingBeforeMin * 60000L
        val dao = db.recordingDao()
        val windowEnd = recording.paddingAfterMin * 60000L + recording.endMs
        val overlapping = DbCalls.perform(dao.db, true, false, WindowQuery(10.toByte(), windowEnd, alarmTime)) as List<*>
        val insertDao = db.recordingDao()
        val scheduled = recording.copy(state = "SCHEDULED")
        val id = (DbCalls.perform(insertDao.db, false, true, DaoWrite(insertDao, scheduled, 0.toByte())) as Number).toLong()
        scheduleAlarm(id, alarmTime)
        return Pair(id, overlapping)
    }

    /**
     * Only DAILY and WEEKLY repeat; any other value, including null, schedules nothing.
     */
    suspend fun rescheduleRecurring(recurring: Recording) {
        val repeatMode = recurring.repeat
        val interval: Long
        if (repeatMode == "DAILY") {
            interval = 86400000L
        } else {
            if (repeatMode != "WEEKLY") {
                return
            }
            interval = 604800000L
        }
        // Moves both times forward by one interval, so 20:00–21:00 daily becomes 20:00–21:00 on
        // the next day. The id is reset to 0 and the output URI, byte count and error are cleared
        // before scheduleNextOccurrence inserts the copy.
        val next = recurring.copy(id = 0L, startMs = recurring.startMs + interval, endMs = recurring.endMs + interval, outputUri = null, bytesWritten = 0L, error = null)
        this.scheduleNextOccurrence(next)
    }

    /**
     * For kind 6 this returns the socket's sink, not its source.
     */
    override fun getDataSource(): StreamSink = queue as SocketSink

    /**
     * Removes candidates whose URL or priority is still marked in the expiry maps. With fewer than
     * two left it returns the first candidate or null. Otherwise it picks randomly by weight among
     * the leading group that shares the first candidate's priority.
     */
    fun pickWeighted(items: List<*>): UrlCandidate? {
        val cached = state as HashMap<Any?, UrlCandidate>
        val list = filterNewItems(items)
        if (list.size < 2) {
            return SharedUtils.firstOrDefault(list, null) as UrlCandidate?
        }
        Collections.sort(list, CandidateComparator(2.toByte()))
        // (url, weight) pairs of the leading group. android.util.Pair compares by its contents, so
        // this list works as a cache key for the same group.
        val arrayList = ArrayList<AndroidPair<Any?, Int>>()
        var index = 0
        val priority = list[0].priority
        var i = 0
        while (i < list.size) {
            val item = list[i]
            if (priority == item.priority) {
                arrayList.add(AndroidPair(item.url, Integer.valueOf(item.weight)))
                i++
                continue
            }
            // A lower priority is reached right after the first candidate, so that candidate has
            // no rivals and is returned without a random pick.
            if (arrayList.size == 1) {
                return list[0]
            }
            break
        }
        // A group that has been seen before returns its cached choice, so the same candidates keep
        // the same pick for as long as this instance lives.
        val item1 = cached[arrayList]
        if (item1 == null) {
            val subList = list.subList(0, arrayList.size)
            var sum = 0
            for (idx in subList.indices) {
                sum += subList[idx].weight
            }
            // Draws r in [0, sum) and walks the running total. With weights 3 and 1, r of 0–2
            // picks the first and r of 3 picks the second. nextInt throws IllegalArgumentException
            // if the weights sum to zero.
            val r = (queue as Random).nextInt(sum)
            var running = 0
            var chosen: UrlCandidate? = null
            while (index < subList.size) {
                val candidate = subList[index]
                running += candidate.weight
                if (r < running) {
                    chosen = candidate
                    break
                }
                index++
            }
            if (chosen == null) {
                chosen = SharedUtils.lastElement(subList) as UrlCandidate
            }
            cached[arrayList] = chosen
            return chosen
        }
        return item1
    }

    /**
     * A non-null bundle replaces the stored one; null removes it. Either way the previous bundle
     * for that who is returned.
     */
    fun setSavedState(who: String, bundle: Bundle?): Bundle? {
        val saved = state as HashMap<String, Bundle>
        if (bundle != null) {
            return saved.put(who, bundle)
        }
        return saved.remove(who)
    }

    /**
     * Null texts are stored as empty strings, and the start time is now. The insert returns the
     * new id, and the work for it is enqueued straight away instead of through an alarm.
     */
    suspend fun insertRecording(channelId: Long, channelName: String?, title: String?, label: String?, endTime: Long): Long {
        val dao = (database as FenreVelDatabase).recordingDao()
        val recording = DataCopier(channelId, channelName.orEmpty(), title.orEmpty(), label.orEmpty(), System.currentTimeMillis(), endTime, 0, 0)
        val id = (DbCalls.perform(dao.db, false, true, DaoWrite(dao, recording, 0.toByte())) as Number).toLong()
        enqueueRecording(id)
        return id
    }

    /**
     * Cancels the unique work under the same "recording-<id>" name that enqueueRecording uses,
     * then updates the stored row by its state. A missing row, or any state other than SCHEDULED
     * or RECORDING, changes nothing.
     */
    suspend fun cancelRecording(recordingId: Long) {
        val context: Context = this.context as Context
        val database = this.database as FenreVelDatabase
        val workManager = WorkScheduler.getInstance(context)
        val workName = "recording-$recordingId"
        workManager.cancelUniqueWork(workName)
        val dao = database.recordingDao()
        val recording = CoroutineBridge.perform(dao.db, true, false, DatabaseTask(recordingId, 2.toByte())) as DataCopier?
        if (recording != null) {
            val status = recording.state
            if (status == "SCHEDULED") {
                val updateDao = database.recordingDao()
                updateDao.update(recording.copy(state = "CANCELLED"))
            } else if (status == "RECORDING") {
                val fileUri = recording.outputUri
                val size: Long
                if (fileUri != null) {
                    // "file" URIs are measured with File.length and other URIs through the content
                    // size helper. Any failure, such as a missing path, gives 0.
                    size = runCatching {
                        val uri = Uri.parse(fileUri)
                        if (uri.scheme == "file") File(Objects.requireNonNull(uri.path)).length()
                        else PlatformUtil.contentSize(context, uri)
                    }.getOrDefault(0L)
                } else {
                    size = 0L
                }
                val updateDao = database.recordingDao()
                // An active recording that already wrote data is kept as COMPLETED. The size never
                // drops below the stored bytesWritten.
                val finalStatus = if (Math.max(size, recording.bytesWritten) > 0L) "COMPLETED" else "CANCELLED"
                updateDao.update(
                    recording.copy(endMs = System.currentTimeMillis(), state = finalStatus, bytesWritten = Math.max(size, recording.bytesWritten))
                )
            }
        }
    }

    /**
     * Registers the runnable under the lock before posting it, so cancelTimeout can find it. The
     * delay of 5400000 ms is 90 minutes.
     */
    fun startTimeout(token: WorkToken) {
        val task = TimeoutTask(this, token, 18.toByte())
        synchronized(state!!) {
            (queue as LinkedHashMap<WorkToken, Runnable>).put(token, task)
        }
        ((context as SharedHolder).target as Handler).postDelayed(task, 5400000L)
    }

    /**
     * Reads the stored JSON inside the edit, turns it into settings, applies transform and writes
     * the result back as JSON. The Ref carries the new value out of the lambda. If the edit
     * throws, the exception propagates.
     */
    suspend fun updateSettings(transform: Transformer): Any? {
        val result = Ref.ObjectRef<Any?>()
        result.element = AppSettings()
        val store = context as DataStore<Preferences>
        val key = database as Preferences.Key<String>
        store.edit { preferences ->
            val next = transform.invoke(parseSettings(preferences[key])) as AppSettings
            preferences[key] = (state as JsonCodec).encode(AppSettings.serializer(), next)
            result.element = next
        }
        return result.element
    }

    /**
     * A fragment that is already in the list goes to failWith. New fragments are appended under
     * the list's own lock, the same lock getFragments uses.
     */
    fun addFragment(fragment: FragmentNode) {
        val added = context as ArrayList<FragmentNode>
        if (!added.contains(fragment)) {
            synchronized(added) {
                added.add(fragment)
            }
            fragment.added = true
            return
        }
        StateErrors.failWith(fragment, "Fragment already added: ")
    }

    /**
     * Expired marks are removed from both maps before filtering. A candidate is kept only if
     * neither its URL nor its priority is still marked.
     */
    fun filterNewItems(data: List<*>): ArrayList<UrlCandidate> {
        val now = SystemClock.elapsedRealtime()
        val label = context as HashMap<Any?, Long>
        removeExpired(now, label)
        val i = database as HashMap<Any?, Long>
        removeExpired(now, i)
        val value = ArrayList<UrlCandidate>()
        for (i2 in data.indices) {
            val datum = data[i2] as UrlCandidate
            if (!label.containsKey(datum.url) && !i.containsKey(datum.priority)) {
                value.add(datum)
            }
        }
        return value
    }

    /**
     * A start within 5 s of now, or already past, runs the recording at once instead of setting an
     * alarm.
     */
    fun scheduleAlarm(recordingId: Long, startTime: Long) {
        val alarmManager: AlarmManager = this.state as AlarmManager
        val context: Context = this.context as Context
        if (startTime <= System.currentTimeMillis() + 5000) {
            this.enqueueRecording(recordingId)
        } else {
            // The request code 200000 + id is distinct for each recording, and FLAG_UPDATE_CURRENT
            // makes a repeat call update the existing intent for that recording. The alarm type 0
            // is RTC_WAKEUP, a wall-clock time.
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context,
                (200000 + recordingId).toInt(),
                Intent(context, AlarmReceiver::class.java)
                    .setAction("com.fenrevel.action.RECORD")
                    .putExtra("id", recordingId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // On API 31 and later without exact-alarm permission, it uses a one-minute window that
            // ends at the start time. For example, a 10:00:00 start may fire between 09:59:00 and
            // 10:00:00.
            if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                (this.state as AlarmManager).setWindow(0, startTime - 60000, 60000L, pendingIntent)
            } else {
                alarmManager.setExactAndAllowWhileIdle(0, startTime, pendingIntent)
            }
        }
    }

    /**
     * When the timeline is not empty, the current period must be one of its periods, or checkState
     * throws. With an empty timeline or no period, no check is made.
     */
    fun snapshot(): PlaybackSnapshot {
        if (!(state as PlaybackTimeline).isEmpty()) {
            val period = queue as PeriodId?
            if (period != null) {
                Checks.checkState((state as PlaybackTimeline).indexOfPeriod(period.uid) != -1)
            }
        }
        return PlaybackSnapshot(this)
    }

    /**
     * Removes the token under the lock and cancels the runnable outside it. An unknown token does
     * nothing.
     */
    fun cancelTimeout(token: WorkToken) {
        val runnable = synchronized(state!!) {
            (queue as LinkedHashMap<WorkToken, Runnable>).remove(token)
        }
        if (runnable != null) {
            ((context as SharedHolder).target as Handler).removeCallbacks(runnable)
        }
    }

    /**
     * Null or empty text gives default settings, and so does any decoding failure; this method
     * never throws.
     */
    fun parseSettings(json: String?): AppSettings {
        if (json != null && json.length != 0) {
            return runCatching {
                (state as JsonCodec).decode(AppSettings.serializer() as DecodeStrategy, json) as AppSettings
            }.getOrElse { AppSettings() }
        }
        return AppSettings()
    }

    fun decodeSettings(json: String?): AppSettings = parseSettings(json)

    override fun getBuffer(): StreamSource = state as SocketSource

    /**
     * Cancels first, so the work stops and the row's final state is written before the file is
     * removed. The row is then deleted through the DAO write in mode 1.
     */
    suspend fun deleteRecordingFile(recording: Recording) {
        cancelRecording(recording.id)
        val uriStr: String? = recording.outputUri
        if (uriStr != null) {
            // Failures while removing the file are ignored; the database row is removed anyway.
            try {
                val parse: Uri = Uri.parse(uriStr)
                if (parse.scheme == "file") {
                    File(Objects.requireNonNull(parse.path)).delete()
                } else {
                    val context: Context = this.context as Context
                    try {
                        DocumentsContract.deleteDocument(context.contentResolver, parse)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Throwable) {
            }
        }
        val dao = (this.database as FenreVelDatabase).recordingDao()
        DbCalls.perform(dao.db, false, true, DaoWrite(dao, recording, 1.toByte()))
    }

    /**
     * When initializers exist, the read runs as a migration step under the coordinator's lock;
     * otherwise the state is read directly. Either way the result is published to the in-memory
     * state.
     */
    suspend fun readInitialData() {
        val store = queue as StoreCore
        val initializers = state as List<*>?
        val result: StoreState
        if (initializers != null && !initializers.isEmpty()) {
            val coordinator = store.coordinator()
            result = coordinator.withLock(MigrationStep(store, this, null)) as StoreState
        } else {
            result = store.readState(false) as StoreState
        }
        store.inMemoryState.publish(result)
    }

    /**
     * Needs a connected network. The work is expedited but falls back to normal work when the
     * expedited quota runs out. KEEP means that enqueuing an id whose work is still pending or
     * running leaves that work as it is.
     */
    fun enqueueRecording(recordingId: Long) {
        val builder = OneTimeWorkRequest.Builder(RecordingWorker::class.java)
        val data = Data.Builder().putLong("recording_id", recordingId).build()
        builder.setInputData(data)
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        builder.setConstraints(constraints)
        builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        val request = builder.build()
        val workManager = WorkScheduler.getInstance(this.context as Context)
        workManager.enqueueUniqueWork("recording-" + recordingId, ExistingPolicy.KEEP, request)
    }

    /**
     * Created lazily under this instance's monitor. With no core threads, no thread limit and a
     * SynchronousQueue, each task is handed to an idle or new thread at once, and idle threads end
     * after 60 s.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        var executor = context as ThreadPoolExecutor?
        if (executor == null) {
            val unit = TimeUnit.SECONDS
            val workQueue = SynchronousQueue<Runnable>()
            val name = HttpUtil.CLIENT_NAME + " Dispatcher"
            val threadFactory = NamedThreadFactory(name, false)
            executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, workQueue, threadFactory)
            context = executor
        }
        return executor
    }

    /**
     * Parses one packet into cues. If the packet is compressed it is first inflated into the
     * second reader, with the Inflater kept for reuse. Palette, bitmap and presentation sections
     * build up the frame, and the end section (128) turns it into a cue when it is complete.
     */
    override fun decodeFrames(gates: ByteArray, offset: Int, length: Int, deduplicator: ParseOptions, emitter: CueConsumer) {
        val builder = state as BitmapCueBuilder
        val colors = builder.colors
        val bitmapData = builder.bitmapData
        val inflated = database as ByteReader
        val buffer = context as ByteReader
        // The reader covers only gates[offset, offset + length).
        buffer.reset(offset + length, gates)
        buffer.setPosition(offset)
        var inflater = queue as Inflater?
        if (inflater == null) {
            inflater = Inflater()
            queue = inflater
        }
        // Zlib-compressed payloads start with 0x78.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120 && MediaUtil.inflate(buffer, inflated, inflater)) {
            val inflatedData = inflated.data
            buffer.reset(inflated.limit, inflatedData)
        }

        // Clear frame state for new frame
        builder.planeWidth = 0
        builder.planeHeight = 0
        builder.bitmapX = 0
        builder.bitmapY = 0
        builder.bitmapWidth = 0
        builder.bitmapHeight = 0
        bitmapData.resetTo(0)
        builder.colorsSet = false
        val cues = ArrayList<Any?>()

        // Each section starts with a 3-byte header: a type byte and a 16-bit length. A section
        // that runs past the limit moves the position to the limit, which ends the loop.
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.limit
            val sectionType = buffer.readUnsignedByte()
            val sectionLength = buffer.readUnsignedShort()
            val nextSection = buffer.position + sectionLength
            var cue: CaptionCue?
            if (nextSection > limit) {
                buffer.setPosition(limit)
                cue = null
            } else {
                if (sectionType != 128) {
                    when (sectionType) {
                        20 -> run palette@{
                            // The length must be 2 + 5n. All colors are cleared first, so ids the
                            // palette does not list stay 0. For example, a length of 12 gives 12/5
                            // = 2 entries.
                            if (sectionLength % 5 != 2) {
                                return@palette
                            }
                            buffer.skipBytes(2)
                            Arrays.fill(colors, 0)
                            val entryCount = sectionLength / 5
                            for (entry in 0 until entryCount) {
                                val id = buffer.readUnsignedByte()
                                val y = buffer.readUnsignedByte()
                                val cr = buffer.readUnsignedByte()
                                val cb = buffer.readUnsignedByte()
                                val alpha = buffer.readUnsignedByte()
                                // YCbCr palette entry to ARGB
                                val luma = y.toDouble()
                                val crOffset = (cr - 128).toDouble()
                                val cbOffset = (cb - 128).toDouble()
                                // For example, y, cr and cb all 128 with alpha 255 make both
                                // offsets 0, which gives grey 0xFF808080. Each channel is clamped
                                // to 0..255.
                                val argb = (alpha shl 24) or
                                    (MediaUtil.constrain((1.402 * crOffset + luma).toInt(), 0, 255) shl 16) or
                                    (MediaUtil.constrain((luma - 0.34414 * cbOffset - crOffset * 0.71414).toInt(), 0, 255) shl 8)
                                colors[id] = MediaUtil.constrain((cbOffset * 1.772 + luma).toInt(), 0, 255) or argb
                            }
                            builder.colorsSet = true
                        }

                        21 -> run bitmapSection@{
                            if (sectionLength < 4) {
                                return@bitmapSection
                            }
                            buffer.skipBytes(3)
                            // Bit 0x80 marks the first fragment. It carries a 24-bit total length
                            // that includes the 4 bytes of width and height, so the data buffer is
                            // sized to totalLength − 4. Its header takes 11 bytes of the section,
                            // against 4 for later fragments.
                            val isBaseSection = (0x80 and buffer.readUnsignedByte()) != 0
                            var remaining = sectionLength - 4
                            if (isBaseSection) {
                                if (remaining < 7) {
                                    return@bitmapSection
                                }
                                var totalLength = buffer.readUnsignedInt24()
                                if (totalLength < 4) {
                                    return@bitmapSection
                                }
                                builder.bitmapWidth = buffer.readUnsignedShort()
                                builder.bitmapHeight = buffer.readUnsignedShort()
                                totalLength -= 4
                                bitmapData.resetTo(totalLength)
                                remaining = sectionLength - 11
                            }
                            val position = bitmapData.position
                            val dataLimit = bitmapData.limit
                            // Copies no more than the buffer still has room for. Later fragments
                            // append until position reaches the limit, which the end section
                            // requires.
                            if (position < dataLimit && remaining > 0) {
                                val count = Math.min(remaining, dataLimit - position)
                                buffer.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }

                        22 -> run presentation@{
                            // The section must hold 19 bytes: plane width and height, 11 skipped
                            // bytes, then the bitmap's x and y.
                            if (sectionLength < 19) {
                                return@presentation
                            }
                            builder.planeWidth = buffer.readUnsignedShort()
                            builder.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            builder.bitmapX = buffer.readUnsignedShort()
                            builder.bitmapY = buffer.readUnsignedShort()
                        }

                        else -> {}
                    }
                    cue = null
                } else {
                    // A cue is built only when the plane, the bitmap size, a completely received
                    // bitmap and a palette are all present. Either way the frame state is cleared
                    // afterwards.
                    if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0 &&
                        bitmapData.limit != 0 && bitmapData.position == bitmapData.limit && builder.colorsSet
                    ) {
                        bitmapData.setPosition(0)
                        val pixelCount = builder.bitmapWidth * builder.bitmapHeight
                        val argbPixels = IntArray(pixelCount)
                        var index = 0
                        // Run-length encoded pixel data
                        while (index < pixelCount) {
                            // A non-zero byte is one pixel of that color. After a 0 byte, a switch
                            // byte of 0 is consumed without adding pixels. Bit 0x40 makes the run
                            // length 14 bits wide using the next byte, and bit 0x80 reads an
                            // explicit color. For example, 00 83 07 paints three pixels with
                            // colors[7].
                            val colorIndex = bitmapData.readUnsignedByte()
                            val next: Int
                            if (colorIndex != 0) {
                                next = index + 1
                                argbPixels[index] = colors[colorIndex]
                            } else {
                                val switchBits = bitmapData.readUnsignedByte()
                                if (switchBits == 0) {
                                    continue
                                }
                                val runLength = if ((switchBits and 0x40) == 0) switchBits and 0x3f
                                else ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                val color = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                next = runLength + index
                                Arrays.fill(argbPixels, index, next, color)
                            }
                            index = next
                        }
                        val bitmap = Bitmap.createBitmap(argbPixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888)
                        val bitmapX = builder.bitmapX.toFloat()
                        val planeWidth = builder.planeWidth.toFloat()
                        val bitmapY = builder.bitmapY.toFloat()
                        val planeHeight = builder.planeHeight.toFloat()
                        // Position and size are given as fractions of the plane. For example, x
                        // 480 on a 1920-wide plane gives a position of 0.25.
                        val width = builder.bitmapWidth / planeWidth
                        val height = builder.bitmapHeight / planeHeight
                        cue = CaptionCue(
                            null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Int.MIN_VALUE,
                            -3.4028235E38f, width, height, false, -16777216, Int.MIN_VALUE, 0.0f, 0
                        )
                    } else {
                        cue = null
                    }
                    builder.planeWidth = 0
                    builder.planeHeight = 0
                    builder.bitmapX = 0
                    builder.bitmapY = 0
                    builder.bitmapWidth = 0
                    builder.bitmapHeight = 0
                    bitmapData.resetTo(0)
                    builder.colorsSet = false
                }
                buffer.setPosition(nextSection)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        // The cues of every section in the packet are emitted together, even when the list is
        // empty.
        emitter.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    /**
     * Returns the fragment only when its holder is still in the map. A who that is missing or set
     * to null by makeInactive gives null.
     */
    fun findActiveFragment(who: String): FragmentNode? {
        val holder = (database as HashMap<String?, FragmentStateHolder?>)[who]
        if (holder != null) {
            return holder.fragment
        }
        return null
    }

    /**
     * Looks through the running calls, then the ready ones, for a call to the same host, so a new
     * call can share its per-host counter.
     */
    fun findExistingCall(host: String?): QueuedCall? {
        val running = (state as ArrayDeque<QueuedCall>).iterator()
        while (running.hasNext()) {
            val candidate = running.next()
            if (candidate.call.request.url.host == host) {
                return candidate
            }
        }
        val ready = (database as ArrayDeque<QueuedCall>).iterator()
        while (ready.hasNext()) {
            val candidate = ready.next()
            if (candidate.call.request.url.host == host) {
                return candidate
            }
        }
        return null
    }

    /**
     * Checks each active fragment and then searches its child manager, so nested fragments are
     * found at any depth.
     */
    fun findFragmentByWho(who: String): FragmentNode? {
        for (holder in (database as HashMap<String?, FragmentStateHolder?>).values) {
            if (holder != null) {
                val fragment: FragmentNode = holder.fragment
                val found: FragmentNode? = if (who != fragment.who) {
                    fragment.childManager.fragmentStore.findFragmentByWho(who)
                } else {
                    fragment
                }
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * Finds the wrapper by the mode's identity with a linear scan. A mode seen for the first time
     * gets a new wrapper appended to the list.
     */
    fun getActionModeWrapper(mode: ActionModeBase): ActionModeWrapper {
        val wrappers = state as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.mode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(database as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Returns 2 for every instance, whatever its kind.
     */
    override fun getKind(): Int = 2

    fun getActiveStateManagers(): ArrayList<FragmentStateHolder> {
        val list = ArrayList<FragmentStateHolder>()
        for (holder in (database as HashMap<String?, FragmentStateHolder?>).values) {
            if (holder != null) {
                list.add(holder)
            }
        }
        return list
    }

    override fun toString(): String {
        when (kind.toInt()) {
            6 -> return (context as Socket).toString()
            24 -> return "horizontal=" + (database as AxisState) + "; vertical=" + (context as AxisState)
            25 -> return "XtreamLinkLogin(server=" + (context as String) + ", username=***, password=***, output=" + (queue as String?) + ")"
            else -> return super.toString()
        }
    }

    /**
     * Entries that makeInactive set to null stay in the list as null, unlike
     * getActiveStateManagers, which skips them.
     */
    fun getActiveFragments(): ArrayList<FragmentNode?> {
        val list = ArrayList<FragmentNode?>()
        for (holder in (database as HashMap<String?, FragmentStateHolder?>).values) {
            if (holder != null) {
                list.add(holder.fragment)
                continue
            }
            list.add(null)
        }
        return list
    }

    /**
     * An empty list returns the shared immutable empty list without locking. Otherwise a copy is
     * taken under the same lock addFragment uses.
     */
    fun getFragments(): List<FragmentNode> {
        val added = context as ArrayList<FragmentNode>
        if (added.isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(added) {
            return ArrayList(added)
        }
    }

    fun groupValues(): List<*> {
        var values = queue as GroupValueList?
        if (values == null) {
            values = GroupValueList(this)
            queue = values
        }
        return values
    }

    /** The match's groups as text, group 0 first (IsoDates reads them under this name). */
    fun getCallbacks(): List<String> = groupValues() as GroupValueList

    /**
     * The end is exclusive: a match from index 3 to end 7 gives 3 until 7. Matcher throws
     * IllegalStateException if no match has been made.
     */
    fun range(): IntRange {
        val matcher = context as Matcher
        return matcher.start() until matcher.end()
    }

    /**
     * Under the queue lock, an existing model of the requested class is reused, and its saved
     * state is attached again when the factory has a registry. Otherwise a new model is created
     * with the key added to the extras, stored under the key, and any model it replaces is
     * cleared.
     */
    fun get(modelClass: KClass<*>, key: String): ViewModelBase {
        return synchronized(queue as KeyObject) {
            val existing = (context as ModelStore).map[key] as ViewModelBase?
            if (modelClass.isInstance(existing)) {
                val factory = database as ModelFactory?
                if (factory is SavedStateFactory) {
                    val registry = factory.registry
                    if (registry != null) {
                        val lifecycle = factory.lifecycle
                        SharedUtils.attachSavedState(existing, lifecycle, registry)
                    }
                }
                existing as ViewModelBase
            } else {
                val extras = MutableModelExtras(state as ModelExtras)
                extras.map[ModelKeys.VIEW_MODEL_KEY] = key
                val factory = database as ModelFactory
                // The AbstractMethodError fallbacks let a factory that lacks the newer create
                // overloads still work, ending with the no-extras form.
                val created: ViewModelBase = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.createWithExtras(modelClass.java, extras)
                    } catch (e1: AbstractMethodError) {
                        factory.createDefault(modelClass.java)
                    }
                }
                val store = context as ModelStore
                val previous = store.map.put(key, created) as ViewModelBase?
                previous?.clear()
                created
            }
        }
    }

    /**
     * Runs the channel loading step on the IO scheduler and returns its result.
     */
    suspend fun loadOnIo(channel: ChannelEntry): Any? {
        return CoroutineCalls.runOn(IoScheduler.INSTANCE, ChannelLoadStep(this, channel, null, 0.toByte()))
    }

    companion object {
        @JvmField
        val SHARED = ComponentDefaults()

        /**
         * Bits in mask drop arguments: 1 drops readyCall, 2 syncCall and 4 finishedCall. For
         * example, mask 3 keeps only finishedCall, as the calls after each execution do. The
         * deques change under the dispatcher lock, and calls are executed or failed only after it
         * is released.
         */
        @JvmStatic
        fun promoteAndExecute(dispatcher: AppComponents, readyCall: QueuedCall?, syncCall: ActiveCall?, finishedCall: QueuedCall?, mask: Int) {
            val ready = if ((mask and 1) != 0) null else readyCall
            val call = if ((mask and 2) != 0) null else syncCall
            val finished = if ((mask and 4) != 0) null else finishedCall
            val shutdown = dispatcher.executorService().isShutdown
            val batch = synchronized(dispatcher) {
                if (call != null && !(dispatcher.queue as ArrayDeque<Any?>).remove(call)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
                if (finished != null) {
                    // Gives back the finished call's slot on its host counter before the call is
                    // removed from the running deque.
                    finished.callsPerHost.decrementAndGet()
                    if (!(dispatcher.state as ArrayDeque<Any?>).remove(finished)) {
                        throw IllegalStateException("Call wasn't in-flight!")
                    }
                }
                if (ready != null) {
                    (dispatcher.database as ArrayDeque<Any?>).add(ready)
                    val existing = dispatcher.findExistingCall(ready.call.request.url.host)
                    if (existing != null) {
                        // Calls to one host share one counter object, so the per-host limit counts
                        // all of them.
                        ready.callsPerHost = existing.callsPerHost
                    }
                }
                if ((call != null || finished != null) && (shutdown || (dispatcher.state as ArrayDeque<Any?>).isEmpty())) {
                    (dispatcher.queue as ArrayDeque<Any?>).isEmpty()
                }
                // Promotes ready calls in order while fewer than 64 run. A call whose host already
                // has 5 running stays queued, and later calls to other hosts can still go ahead of
                // it.
                if (!shutdown) {
                    val list = ArrayList<QueuedCall>()
                    val iterator = (dispatcher.database as ArrayDeque<QueuedCall>).iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        if ((dispatcher.state as ArrayDeque<QueuedCall>).size >= 64) {
                            break
                        }
                        if (candidate.callsPerHost.get() < 5) {
                            iterator.remove()
                            candidate.callsPerHost.incrementAndGet()
                            list.add(candidate)
                            (dispatcher.state as ArrayDeque<QueuedCall>).add(candidate)
                        }
                    }
                    CallBatch(list)
                } else {
                    // After shutdown, every ready call is taken from the queue so that each one is
                    // failed below.
                    val list = (dispatcher.database as ArrayDeque<QueuedCall>).toList()
                    (dispatcher.database as ArrayDeque<QueuedCall>).clear()
                    CallBatch(list)
                }
            }
            val size = batch.calls.size
            for (index in 0 until size) {
                val promoted = batch.calls[index] as QueuedCall
                if (shutdown) {
                    val e = InterruptedIOException("executor rejected")
                    e.initCause(null)
                    val activeCall = promoted.call
                    activeCall.noteFailure(e)
                    promoted.callback.onFailure(activeCall, e)
                } else {
                    val executor: Executor = dispatcher.executorService()
                    val activeCall = promoted.call
                    try {
                        try {
                            // A call that was executed returns here. The finish call after the
                            // catch then runs only for a rejected call, to free its host slot and
                            // promote the next call.
                            executor.execute(promoted)
                            continue
                        } catch (e: RejectedExecutionException) {
                            val e1 = InterruptedIOException("executor rejected")
                            e1.initCause(e)
                            val rejectedCall = promoted.call
                            rejectedCall.noteFailure(e1)
                            promoted.callback.onFailure(rejectedCall, e1)
                        }
                    } catch (e: Throwable) {
                        // Finishes the call even on an unexpected error, so its slots are not
                        // leaked, and then rethrows.
                        promoteAndExecute(activeCall.client.dispatcher, null, null, promoted, 3)
                        throw e
                    }
                    promoteAndExecute(activeCall.client.dispatcher, null, null, promoted, 3)
                }
            }
        }

        /**
         * Collects the keys first and removes them afterwards, which avoids changing the map while
         * iterating over it. A value equal to now counts as expired, so with now 1000 an entry of
         * 1000 is removed.
         */
        @JvmStatic
        fun removeExpired(now: Long, map: HashMap<Any?, Long>) {
            val list = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value <= now) {
                    list.add(entry.key)
                }
            }
            for (i in 0 until list.size) {
                map.remove(list[i])
            }
        }

        /** Whether [programme] on the row's channel can be replayed from its catch-up archive. */
        @JvmStatic
        fun isCatchupAvailable(config: Any?, channel: ChannelItemRow, programme: Programme): Boolean =
            CatchupRules.canReplay(config as? AppComponents, channel.key, programme)

        /**
         * Same check for a channel key passed directly.
         */
        @JvmStatic
        fun isCatchupAvailable(config: Any?, channel: ChannelKey, programme: Programme): Boolean =
            CatchupRules.canReplay(config as? AppComponents, channel, programme)

        /**
         * The programme must have started already and no earlier than the channel's catch-up days
         * plus one hour ago. With 2 days, a programme that started 49.5 h ago is rejected, while
         * one from 48.5 h ago passes. No catch-up gives false.
         */
        @JvmStatic
        fun isWithinCatchupWindow(dispatcher: AppComponents, channel: ChannelKey, programme: Programme): Boolean {
            val now = System.currentTimeMillis()
            val catchup = channel.catchup
            if (catchup != null) {
                val start = programme.startMs
                if (start < now && start >= now - catchup.days * 86400000L - 3600000L) {
                    return true
                }
            }
            return false
        }
    }
}
