package unnamed

import kotlinx.coroutines.flow.first

/** The reminders row under the name the alarm code uses. */
typealias Reminder = CancelReminder

/** Reminder reads and writes by id or time (1 read, 3 delete, 4 purge, 5 pending): DatabaseTask's kinds. */
typealias ReminderStatement = DatabaseTask

typealias EpgBlock = DatabaseTask

/** The channel_prefs row under the name the port code uses. */
typealias ChannelPref = ChannelEntry

/** What a due reminder does (the settings' reminderAction). */
typealias ReminderAction = NetworkType

val CancelReminder.triggerAtMillis: Long get() = triggerAt

/** How long the reminder popup stays, in seconds. */
val AppSettings.reminderTimeout: Int get() = reminderPopupSec

object TimeFormat {
    @JvmStatic
    fun formatRange(startMs: Long, endMs: Long): String = ViewUtils.formatTimeRange(startMs, endMs)
}

/** The overlay's channel row under the name the list loader uses. */
typealias ChannelRow2 = ChannelItemRow

/** The download loop's names for its progress record, its sink and OkHttp's call. */
typealias DownloadProgress = ProgressInfo

typealias DownloadRequest = ProgressSink

typealias Call = okhttp3.Call

val AppSettings.retentionDays: Int get() = downloadKeepDays

val AppSettings.userAgent: String get() = defaultUserAgent

val AppSettings.downloadFolder: String get() = downloadDir

val DownloadItem.totalBytes: Long get() = sizeBytes

/** Why a paused download waits: NETWORK or DRIVE. */
val DownloadItem.source: String? get() = errorCode

typealias MenuItem = MenuItem2

/** The database runners under the name the channel actions use. */
typealias DatabaseCalls = CoroutineBridge

typealias ReminderDelete = DatabaseTask

/** The outcomes of PortBinder.reschedule under the names the channel menu reads. */
object ReminderGate {
    @JvmField val Schedule = ScheduleResult.EXACT
    @JvmField val Refuse = ScheduleResult.INEXACT
    @JvmField val Nothing = ScheduleResult.FAILED
}

object Flows {
    @JvmStatic
    suspend fun <T> awaitFirst(flow: kotlinx.coroutines.flow.Flow<T>): T = flow.first()

    /** The current settings from the settings store's queue (AppComponents.queue). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun awaitFirst(queue: Any?): AppSettings = (queue as kotlinx.coroutines.flow.Flow<AppSettings>).first()
}

object ContextResources {
    @JvmStatic
    fun getDrawable(context: android.content.Context, id: Int): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(context, id)
}

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}

/** The app under the name the alarm handler keeps it. */
typealias SyncerOwner = com.fenrevel.player.FenreVelApp

/** PortBinder's executor form keeps the scope it serves: a holder of a coroutine context. */
typealias CoroutineContextHolder = kotlinx.coroutines.CoroutineScope

/** The guide programmes of [channelIds] overlapping [from]..[to], by guide channel id. */
suspend fun EpgRepository2.programmesFor(channelIds: List<String>, from: Long, to: Long): Map<String, List<Programme>> {
    val marks = channelIds.joinToString(",") { "?" }
    return database.query(
        "SELECT * FROM programmes WHERE epgId IN ($marks) AND endMs > ? AND startMs < ? ORDER BY startMs",
        *channelIds.toTypedArray(), from, to,
    ) {
        Programme(
            it.long("id"), it.string("epgId"), it.long("startMs"), it.long("endMs"), it.string("title"), it.text("description"),
            it.text("category"), it.text("episode"), it.text("iconUrl"), it.text("rating"),
        )
    }.groupBy { it.epgChannelId }
}

/** The settings store, as the reminder receiver names it; its flow is the settings flow. */
val AppComponent.settingsRepository: AppComponents get() = components
val AppComponents.flow: Any? get() = queue

/** The graph's PortBinder (stored flags and history), as the settings' "visible again" actions name it. */
val AppComponent.channelRepository: PortBinder get() = cueTimeline
