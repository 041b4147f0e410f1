/*
 * Bundles several unrelated jobs in one class. Its three untyped slots, primary, secondary and
 * tertiary, mean something different under each constructor: a foreground service with a
 * main-thread handler, a context with styled attributes, a small executor, the database with the
 * active profile, the database with the alarm manager, a sync server's handler, a label template,
 * or a list of timed cues. Most methods cast the slots to the types their constructor stored, so
 * they work only on an instance built by that constructor. On any other instance the cast fails at
 * runtime.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import androidx.work.impl.foreground.SystemForegroundService
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.system.AlarmReceiver
import java.io.IOException
import java.io.Serializable
import java.net.ServerSocket
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.BufferOverflow
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.text.Cue
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PortBinder : vv2 {
    /**
     * Every constructor sets this, so it is never null, but its type depends on which constructor
     * ran.
     */
    val primary: Any?
    var secondary: Any? = null
    /**
     * Null until a constructor sets it, or until getFont or postFrontRunnable fills it on first
     * use.
     */
    var tertiary: Any? = null
    /** The sync server's listening socket; the sync switch closes it and clears it (Java field). */
    @JvmField var socket: Any? = null

    /**
     * Keeps a handler on the main looper so postFrontRunnable posts to the main thread; tertiary
     * starts null and later holds the last posted runnable.
     */
    constructor(service: SystemForegroundService) {
        this.primary = ob1(service)
        this.secondary = Handler(Looper.getMainLooper())
    }

    /**
     * Built through obtain; the caller must call recycle when done, and getFont lazily stores a
     * reusable TypedValue in tertiary.
     */
    constructor(context: Context, typedArray: TypedArray) {
        this.primary = context
        this.secondary = typedArray
    }

    constructor(context: Context, locationManager: LocationManager) {
        this.primary = context
        this.secondary = locationManager
        this.tertiary = gw2()
    }

    constructor(holder: CoroutineContextHolder) {
        this.primary = holder
        // With no core threads, at most two workers and a SynchronousQueue that holds nothing, a
        // third task submitted while two run is rejected under the default policy, and idle
        // workers end after 30 seconds.
        this.tertiary = ThreadPoolExecutor(0, 2, 30, TimeUnit.SECONDS, SynchronousQueue())
    }

    constructor(database: FenreVelDatabase, profiles: ActiveProfileManager) {
        this.primary = profiles
        this.secondary = database
        // The history flow is built once here from the profile id flow and exposed through state;
        // the binder passes itself into the transform.
        this.tertiary = op(ProfileHistoryTransform(null, this), profiles.profileIdFlow, xf0.h, -2, BufferOverflow.SUSPEND)
    }

    constructor(context: Context, database: FenreVelDatabase) {
        this.primary = context
        this.secondary = database
        // The alarm manager in tertiary serves scheduleReminder, canScheduleExact and the
        // alarmManager getter.
        this.tertiary = context.getSystemService(AlarmManager::class.java)
    }

    /** The sync server: [handler] answers each request's path and body with a status and a body. */
    constructor(handler: (String, String) -> Pair<Int, String>) {
        // Only primary is set; socket stays null until startSyncServer opens one.
        this.primary = handler
    }

    /**
     * strings must hold one more entry than identifiers, and formats is read at the same index as
     * identifiers; see formatLabel.
     */
    constructor(strings: ArrayList<*>, identifiers: ArrayList<*>, formats: ArrayList<*>) {
        this.primary = strings
        this.secondary = identifiers
        this.tertiary = formats
    }

    constructor(list: ArrayList<of3>) {
        // Copies the list, so later changes to the caller's list do not reach the cues.
        this.primary = Collections.unmodifiableList(ArrayList<of3>(list))
        // Times are interleaved, with entry i's start at 2i and its end at 2i+1: entries (0, 2000)
        // and (1000, 3000) give [0, 2000, 1000, 3000].
        this.secondary = LongArray(list.size * 2)
        for (i in list.indices) {
            val entry = list[i]
            (this.secondary as LongArray)[i * 2] = entry.b
            (this.secondary as LongArray)[(i * 2) + 1] = entry.c
        }
        val times = (this.secondary as LongArray)
        // A sorted copy of all boundaries backs a, b and d, while the unsorted array keeps each
        // entry's own pair for c; the example sorts to [0, 1000, 2000, 3000].
        val copyOf = Arrays.copyOf(times, times.size)
        this.tertiary = copyOf
        Arrays.sort(copyOf)
    }

    suspend fun transact(row: GroupFlagRow) {
        // Needs the database-and-profile constructor, since secondary is cast to the database.
        be2.a0(this.secondary as FenreVelDatabase, PlaylistEntrySync(this, row, null))
    }

    @Synchronized
    @Throws(IOException::class)
    fun startSyncServer(): Int {
        // Reuses an open server, so repeated calls return the same port until the socket field is
        // cleared.
        val serverSocket = this.socket as ServerSocket?
        if (serverSocket != null) {
            return serverSocket.localPort
        }
        // Port 0 lets the system pick a free port; if binding throws, socket keeps its previous
        // value and the IOException reaches the caller.
        val socket = ServerSocket(0)
        this.socket = socket
        val thread = Thread(PostAction(socket, this, 15), "iw-sync-server")
        // As a daemon, the server thread does not by itself keep the JVM running.
        thread.setDaemon(true)
        thread.start()
        return socket.localPort
    }

    suspend fun fetchEntry(kind: String, itemId: String): Boolean {
        // The lookup runs on the IO dispatcher, so callers may suspend here from the main thread.
        return withContext(Dispatchers.IO, RefreshContinuation(this, kind, itemId, null))
    }

    suspend fun updateWatched(id: Long, key: String, transformer: Transformer) {
        be2.a0(this.secondary as FenreVelDatabase, UpdateWatchedBlock(id, null, transformer, this, key))
    }

    override fun a(time: Long): Int {
        val times = this.tertiary as LongArray
        // With inclusive and stayInBounds both false, binarySearchCeil gives the first boundary
        // strictly later than time, or the array size when there is none. With [0, 1000, 2000,
        // 3000], time 1000 gives 2, and time 3000 gives 4, which becomes -1.
        val index = Util.binarySearchCeil(times, time, false, false)
        return if (index < times.size) index else -1
    }

    /**
     * Returns the boundary at index in ascending order; index must lie in 0 until d().
     */
    override fun b(index: Int): Long {
        val times = this.tertiary as LongArray
        g3.j(index >= 0)
        g3.j(index < times.size)
        return times[index]
    }

    override fun c(time: Long): List<Cue> {
        val entries = this.primary as List<of3>
        val cues = ArrayList<Cue>()
        val unpositioned = ArrayList<of3>()
        for (i in entries.indices) {
            val times = this.secondary as LongArray
            val i2 = i * 2
            // A cue is active from its start, inclusive, to its end, exclusive: for (1000, 3000),
            // time 3000 no longer shows it.
            if (times[i2] <= time && time < times[i2 + 1]) {
                val entry = entries[i]
                // Cue.DIMEN_UNSET marks a cue whose line is not set
                if (entry.a.line == Cue.DIMEN_UNSET) {
                    unpositioned.add(entry)
                } else {
                    cues.add(entry.a)
                }
            }
        }
        // Unpositioned cues are ordered by the wb(19) comparator before lines are handed out, so
        // that order decides which one sits lowest.
        Collections.sort(unpositioned, wb(19))
        for (i3 in unpositioned.indices) {
            val builder = unpositioned[i3].a.buildUpon()
            // The first sorted cue gets line -1, the next -2 and so on; negative line numbers
            // count up from the bottom, so these cues stack upward.
            builder.setLine(((-1) - i3).toFloat(), Cue.LINE_TYPE_NUMBER)
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Counts every boundary, two per entry, duplicates included.
     */
    override fun d(): Int = (this.tertiary as LongArray).size

    /** The active profile's history, now and after each change (the history binder's flow). */
    @Suppress("UNCHECKED_CAST")
    val state: kotlinx.coroutines.flow.Flow<Any?> get() = tertiary as kotlinx.coroutines.flow.Flow<Any?>

    /** The names the channel menu uses for the database, the alarm manager and a reminder's intent. */
    val database: FenreVelDatabase get() = secondary as FenreVelDatabase
    val profileManager: ActiveProfileManager get() = primary as ActiveProfileManager
    /**
     * Returned untyped; it holds the alarm manager only on instances built from a context and the
     * database.
     */
    val alarmManager: Any? get() = tertiary
    fun reminderIntent(id: Long): PendingIntent = createReminderIntent(id)

    fun scheduleReminder(reminder: Reminder): ScheduleResult {
        // The outer catch covers a SecurityException from building the intent or from the
        // exact-alarm check. The inner one covers the alarm call itself, for example when
        // permission is lost between the check and the set. Either case returns FAILED instead of
        // throwing.
        return try {
            val createReminderIntent: PendingIntent = this.createReminderIntent(reminder.id)
            val canScheduleExact = this.canScheduleExact()
            val alarmManager: AlarmManager = this.tertiary as AlarmManager
            try {
                if (canScheduleExact) {
                    alarmManager.setExactAndAllowWhileIdle(0, reminder.triggerAtMillis, createReminderIntent)
                    ScheduleResult.EXACT
                } else {
                    // Without exact permission the alarm may fire anywhere in the 60000 ms window
                    // that starts at the trigger time, so up to a minute late.
                    alarmManager.setWindow(0, reminder.triggerAtMillis, 60000L, createReminderIntent)
                    ScheduleResult.INEXACT
                }
            } catch (e: SecurityException) {
                ScheduleResult.FAILED
            }
        } catch (e: SecurityException) {
            ScheduleResult.FAILED
        }
    }

    // Identifier 1 appends the text; 2, 3 and 4 format the given numbers
    fun formatLabel(intArg: Int, longArg: Long, secondLongArg: Long, text: String): String {
        val formats: ArrayList<String> = this.tertiary as ArrayList<String>
        val arrayList: ArrayList<Int> = this.secondary as ArrayList<Int>
        val strings: ArrayList<String> = this.primary as ArrayList<String>
        val sb = StringBuilder()
        // Walks identifiers, appending strings[i] and then the value for identifiers[i]; any other
        // identifier value appends nothing. The last string is added after the loop, so mismatched
        // sizes throw IndexOutOfBoundsException. Example: strings [S, E, " end"], identifiers [3,
        // 4], formats [%02d, %02d], intArg 1 and secondLongArg 7 give "S01E07 end".
        var i2 = 0
        while (true) {
            if (i2 >= arrayList.size) {
                return sb.append(strings[arrayList.size]).toString()
            }
            sb.append(strings[i2])
            if (arrayList[i2] == 1) {
                sb.append(text)
            } else if (arrayList[i2] == 2) {
                // Locale.US keeps the number format the same whatever the device locale is.
                sb.append(java.lang.String.format(Locale.US, formats[i2], java.lang.Long.valueOf(longArg)))
            } else if (arrayList[i2] == 3) {
                sb.append(java.lang.String.format(Locale.US, formats[i2], java.lang.Integer.valueOf(intArg)))
            } else if (arrayList[i2] == 4) {
                sb.append(java.lang.String.format(Locale.US, formats[i2], java.lang.Long.valueOf(secondLongArg)))
            }
            i2++
        }
    }

    /**
     * Below API 31 this is always true; from 31 on, the alarm manager's own answer decides.
     */
    fun canScheduleExact(): Boolean = Build.VERSION.SDK_INT < 31 || (this.tertiary as AlarmManager).canScheduleExactAlarms()

    suspend fun pruneExpired() {
        val historyDao: HistoryDao = (this.secondary as FenreVelDatabase).historyDao()
        // The active profile id is read at call time and passed to the block.
        nj1.J(historyDao.db, false, true, EpgBlock((this.primary as ActiveProfileManager).getActiveProfileId(), 14))
    }

    suspend fun syncSession(url: String): Any? {
        val fenreVelDatabase: FenreVelDatabase = this.secondary as FenreVelDatabase
        val groupDao: GroupDao = fenreVelDatabase.groupDao()
        // The count is read first, while the argument is built, before the write that stores a row
        // marked playing with the given url.
        val countDao = fenreVelDatabase.groupDao()
        return nj1.J(groupDao.db, false, true, SessionBlock(groupDao, GroupRow(publicUrl = url, isPlaying = true, count = (nj1.J(countDao.db, true, false, DbOperation(0L, 18)) as Number).toInt(), extra = null), 1))
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = this.secondary as TypedArray
        // Only a non-zero resource id goes through g3.U; when that yields null, or the attribute
        // holds an inline value, TypedArray.getColorStateList decides.
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val localObject: ColorStateList? = g3.U(this.primary as Context, resourceId)
                if (localObject != null) {
                    return localObject
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = this.secondary as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                // Unlike getColorStateList, this result is returned even when null, with no
                // fallback to the TypedArray.
                return uj.m(this.primary as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    fun getCachedDrawable(index: Int): Drawable? {
        val typedArray = this.secondary as TypedArray
        if (typedArray.hasValue(index)) {
            val drawableResId = typedArray.getResourceId(index, 0)
            if (drawableResId != 0) {
                val manager = c8.a()
                val ctx = this.primary as Context
                // Holds the lock of the object c8.a() returns for the whole lookup.
                return synchronized(manager) { manager.a.e(ctx, drawableResId, true) }
            }
        }
        // Inline values and missing attributes give null; there is no TypedArray fallback here.
        return null
    }

    fun getFont(index: Int, style: Int, callback: ResourcesCompat.FontCallback): Typeface? {
        val localTypedArray: TypedArray = this.secondary as TypedArray
        val fontResourceId = localTypedArray.getResourceId(index, 0)
        // A missing attribute or an inline value gives null without touching the context.
        if (fontResourceId == 0) {
            return null
        }
        var typedValue = this.tertiary as TypedValue?
        if (typedValue == null) {
            typedValue = TypedValue()
            this.tertiary = typedValue
        }
        val context = this.primary as Context
        // A restricted context gives null, and no font is loaded.
        if (context.isRestricted) {
            return null
        }
        return bd2.a(context, fontResourceId, typedValue, style, callback, true)
    }

    suspend fun findHistory(kind: String, itemId: String): Any? {
        return (this.secondary as FenreVelDatabase).historyDao().findEntry((this.primary as ActiveProfileManager).getActiveProfileId(), kind, itemId)
    }

    /**
     * The request code is 100000 plus the id, keeping the low 32 bits, so id 5 gives 100005; the
     * id also travels as the "id" extra to AlarmReceiver.
     */
    fun createReminderIntent(id: Long): PendingIntent = PendingIntent.getBroadcast(this.primary as Context, (100000L + id).toInt(), Intent(this.primary as Context, AlarmReceiver::class.java).setAction("com.fenrevel.action.REMINDER").putExtra("id", id), 201326592)

    fun postFrontRunnable(event: Lifecycle.Event) {
        // Any previous runnable runs right here on the caller's thread before being replaced, even
        // if the handler has not reached it yet.
        val previous = this.tertiary as mo1?
        previous?.run()
        // The new runnable is stored in tertiary, then posted at the front of the main queue,
        // ahead of messages already waiting.
        this.tertiary = mo1(this.primary as ob1, event)
        (this.secondary as Handler).postAtFrontOfQueue(this.tertiary as mo1)
    }

    suspend fun loadMetadata(id: Long, key: String): Any? {
        val channelDao = (this.secondary as FenreVelDatabase).channelDao()
        // A missing row yields a fresh ChannelPref for id and key, so callers never receive null.
        return (nj1.J(channelDao.db, true, false, SqlOperation(id, key, 2)) as ChannelPref?) ?: ChannelPref(id, key)
    }

    /** [loadMetadata] as its Java frame (SuspendContinuation3) calls it. */
    fun loadMetadata(id: Long, continuation: kotlin.coroutines.Continuation<*>, key: String?): Any? =
        resumeOrStart(continuation) { loadMetadata(id, key!!) }

    suspend fun rescheduleAll() {
        // One timestamp feeds both the write and the query, so both blocks see the same time.
        val now = System.currentTimeMillis()
        val recordingDao: RecordingDao = (this.secondary as FenreVelDatabase).recordingDao()
        nj1.J(recordingDao.db, false, true, EpgBlock(now, 4))
        val pendingDao: RecordingDao = (this.secondary as FenreVelDatabase).recordingDao()
        val iterator: Iterator<Reminder> = (nj1.J(pendingDao.db, true, false, EpgBlock(now, 5)) as Iterable<Reminder>).iterator()
        while (iterator.hasNext()) {
            // Each result is ignored, so one failed reminder does not stop the rest.
            this.scheduleReminder(iterator.next())
        }
    }

    suspend fun queryHistoryByKinds(list: List<*>, limit: Int): List<DownloadEntry> {
        val historyDao: HistoryDao = (this.secondary as FenreVelDatabase).historyDao()
        val activeProfileId: Long = (this.primary as ActiveProfileManager).getActiveProfileId()
        val sb = StringBuilder()
        // Only the kinds become inline placeholders in the text; the profile id, the kinds and the
        // limit go to the block along with it. Results come newest lastWatchedAt first.
        sb.append("SELECT * FROM history WHERE profileId = ? AND kind IN (")
        val size: Int = list.size
        jw.appendPlaceholders(size, sb)
        sb.append(") ORDER BY lastWatchedAt DESC LIMIT ")
        sb.append("?")
        @Suppress("UNCHECKED_CAST")
        return nj1.J(historyDao.db, true, false, HistoryQueryBlock(sb.toString(), activeProfileId, list, size, limit)) as List<DownloadEntry>
    }

    fun recycle() = (this.secondary as TypedArray).recycle()

    suspend fun saveProgress(kind: String, itemId: String, title: String) = Companion.saveProgress(this, kind, itemId, title)

    suspend fun loadPosition(kind: String, itemId: String): Long {
        val historyDao: HistoryDao = (this.secondary as FenreVelDatabase).historyDao()
        val entry: DownloadEntry? = historyDao.getEntry((this.primary as ActiveProfileManager).getActiveProfileId(), kind, itemId)
        // With no stored entry the position is 0.
        return entry?.position ?: 0L
    }

    suspend fun saveSearch(query: String) {
        // Empty and whitespace-only queries are dropped; others are stored trimmed, with the
        // current time and the active profile.
        if (!query.isBlank()) {
            val historyDao: HistoryDao = (this.secondary as FenreVelDatabase).historyDao()
            val activeProfileId = (this.primary as ActiveProfileManager).getActiveProfileId()
            val heading = query.trim()
            val name = HistoryName(activeProfileId, System.currentTimeMillis(), heading)
            nj1.J(historyDao.db, false, true, HistoryInsertBlock(historyDao, name, 3))
        }
    }

    suspend fun reschedule(reminder: Reminder): Enum<*> {
        val fenreVelDatabase = this.secondary as FenreVelDatabase
        val insertDao: RecordingDao = fenreVelDatabase.recordingDao()
        val unscheduled: Reminder = Reminder.withScheduled(reminder, false)
        // The reminder is first written as not scheduled. A non-zero id keeps the reminder's own
        // id; for id 0, the number the write returns is used to read the row back.
        var reminderId = (nj1.J(insertDao.db, false, true, ScheduleContinuation(insertDao, unscheduled, 22)) as Number).toLong()
        if (reminder.id != 0L) {
            reminderId = reminder.id
        }
        val readDao: RecordingDao = fenreVelDatabase.recordingDao()
        // Reading the row back makes the alarm use the stored row; if it is missing, FAILED is
        // returned and nothing is scheduled.
        val stored: Reminder = nj1.J(readDao.db, true, false, EpgBlock(reminderId, 1)) as Reminder?
            ?: return ScheduleResult.FAILED
        val result = this.scheduleReminder(stored)
        val updateDao: RecordingDao = fenreVelDatabase.recordingDao()
        // The stored row's scheduled flag then records whether an alarm was set: true for EXACT or
        // INEXACT, false for FAILED.
        nj1.J(updateDao.db, false, true, ScheduleContinuation(updateDao, Reminder.withScheduled(stored, result != ScheduleResult.FAILED), 22))
        return result
    }

    suspend fun listNames(limit: Int): Serializable {
        val historyDao: HistoryDao = (this.secondary as FenreVelDatabase).historyDao()
        val activeProfileId: Long = (this.primary as ActiveProfileManager).getActiveProfileId()
        val names: Iterable<HistoryName> = nj1.J(historyDao.db, true, false, NamesBlock(limit, activeProfileId)) as Iterable<HistoryName>
        // Only each name's heading is kept, in the order the query returned.
        return names.map { it.heading } as Serializable
    }

    companion object {
        /**
         * A single shared slot with no locking; whoever sets it decides which constructor's binder
         * it holds.
         */
        var instance: PortBinder? = null

        @JvmStatic
        fun obtain(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int): PortBinder {
            // defStyleRes is 0, so only the attribute set and the style attribute apply; the
            // returned binder must be recycled.
            return PortBinder(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0))
        }

        /**
         * position and duration default to 0, which is what the member saveProgress passes; the
         * fifth argument to the block is always 0.
         */
        suspend fun saveProgress(binder: PortBinder, kind: String, itemId: String, title: String, position: Long = 0L, duration: Long = 0L) {
            withContext(
                Dispatchers.IO,
                SaveProgressBlock(
                    binder,
                    kind,
                    itemId,
                    title,
                    0L,
                    position,
                    duration,
                    null
                )
            )
        }
    }
}
