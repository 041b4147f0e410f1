package unnamed

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The live-stream resolver of the channel menu (external player, connection test). */
val AppComponent.fetcher: StreamProvider get() = catalog

suspend fun StreamProvider.fetchOnBackground(channel: ChannelKey): ResolvedStream = withContext(Dispatchers.IO) { resolve(channel) }

/** The text prompt as the channel menu calls it. */
fun Brand.Companion.showTextPrompt(activity: Activity, title: String?, initial: String, onResult: Transformer) =
    showTextPrompt(activity, title, initialValue = initial, done = onResult)

/** Runs [block] in the activity's lifecycle scope. */
fun MainActivity.launchCallback(block: suspend (CoroutineScope) -> Unit) {
    lifecycleScope.launch { block(this) }
}

/** The stream probe of the connection test as a withContext block. */
fun StreamProbeTask(downloader: XmltvDownloader, url: String, userAgent: String?): suspend (CoroutineScope) -> ProbeResult =
    { StreamProbeTask(downloader, url, userAgent, null).invokeSuspend(Unit) as ProbeResult }

// The probe's outcome as the connection test shows it.
val ProbeResult.channelCount: Int get() = bytesRead
val ProbeResult.serverName: String? get() = detail
val ProbeResult.durationMs: Long? get() = latencyMs
val ProbeResult.error: String get() = category

/** Sets a channel flag: kind 10 the hidden flag, any other kind the blocked (locked) flag. */
class HidePlaylistCallback(private val kind: Byte, private val value: Boolean) : Transformer {
    override fun invoke(flag: Any?): Any {
        val row = flag as ChannelFlagEntity
        return if (kind.toInt() == 10) row.copy(hidden = value) else row.copy(blocked = value)
    }
}

typealias QueryCallback = HidePlaylistCallback

/** Rewrites the active profile's flags of channel [sourceKey] of playlist [playlistId] through [transform]. */
class HideChannelTask(
    private val playlistId: Long,
    private val transform: Transformer,
    private val binder: PortBinder,
    private val sourceKey: String,
) {
    /** The form the settings' hidden list builds (its second argument is a coroutine's completion, unused). */
    constructor(playlistId: Long, completion: Any?, transform: Transformer, binder: PortBinder, sourceKey: String) :
        this(playlistId, transform, binder, sourceKey)

    fun write(connection: SqlDatabase) {
        val profileId = binder.profileManager.getActiveProfileId()
        val current = connection.queryRows(
            "SELECT * FROM channel_flags WHERE profileId = ? AND playlistId = ? AND sourceKey = ?", profileId, playlistId, sourceKey,
        ) { ChannelFlagEntity(it.long("profileId"), it.long("playlistId"), it.string("sourceKey"), it.bool("hidden"), it.bool("blocked")) }
            .firstOrNull() ?: ChannelFlagEntity(profileId, playlistId, sourceKey, false, false)
        val row = transform.invoke(current) as ChannelFlagEntity
        connection.write(
            "INSERT OR REPLACE INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
            row.profileId, row.playlistId, row.sourceKey, row.hidden, row.blocked,
        )
    }
}

/** The answer of the rename prompt: stores it as the channel's own name (blank clears it) and refreshes the guide. */
class RenameCallback(private val actions: ChannelActions, private val key: ChannelKey, @Suppress("UNUSED_PARAMETER") kind: Byte) : Transformer {
    override fun invoke(value: Any?): Any {
        val name = (value as String).trim().ifEmpty { null }
        actions.activity.lifecycleScope.launch {
            actions.services.cueTimeline.updateWatched(key.playlistId, key.id, ChannelNameUpdate(name))
            actions.epgRefresher.invoke()
        }
        return Unit
    }
}

/** Sets a channel's own name on its preferences row. */
class ChannelNameUpdate(private val name: String?) : Transformer {
    override fun invoke(row: Any?): Any = (row as ChannelPref).copy(customName = name)
}

/** Locks or unlocks a channel for the active profile; unlocking needs the PIN while the parental lock is closed. */
class LockCallback(
    private val actions: ChannelActions,
    private val key: ChannelKey,
    private val channel: ChannelItemRow,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (channel.locked) actions.runUnlocked { actions.activity.lifecycleScope.launch { setLocked(false) } } else setLocked(true)
    }

    private suspend fun setLocked(locked: Boolean) {
        val binder = actions.services.cueTimeline
        val task = HideChannelTask(key.playlistId, HidePlaylistCallback(11.toByte(), locked), binder, key.id)
        withContext(Dispatchers.IO) {
            (binder.database as FenreVelDatabase).useConnection(false, true) { task.write(it) }
        }
        ViewUtils.showToast(actions.activity, if (locked) "Channel locked" else "Channel unlocked")
        actions.epgRefresher.invoke()
    }
}

/** Plays [programme] of [channel] from its start (catch-up), with [visible] as the channel list. */
class FromStartCallback(
    private val index: Int,
    private val actions: ChannelActions,
    private val channel: ChannelItemRow,
    private val programme: Programme?,
    private val visible: List<ChannelItemRow>,
) : Action {
    override fun invoke(): Any {
        val viewModel = actions.mainActivity.playerViewModel
        if (programme != null) viewModel.applySelection(channel, programme, visible, index) else viewModel.selectIndex(index, visible)
        return Unit
    }
}

/** The pick of the recording length menu: records [channel] from [startMs] for the picked minutes. */
class LengthCallback(
    private val actions: ChannelActions,
    private val channel: ChannelItemRow,
    private val startMs: Long,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : Transformer {
    override fun invoke(value: Any?): Any {
        val minutes = (value as MenuItem2).key.toLong()
        actions.activity.lifecycleScope.launch {
            actions.scheduleTimedRecording(channel, startMs, startMs + minutes * 60_000L)
        }
        return Unit
    }
}

/** A guide channel whose name resembles a playlist channel's, with the likeness from 0 to 1. */
class SimilarChannel(val id: String, val score: Double)

/**
 * The guide channels of the enabled sources whose display names resemble [name] (bigram likeness
 * of the names without case, punctuation and spaces), best first; at most 20 of 0.4 or more.
 */
class SimilarChannelsQuery(
    private val holder: DatabaseHolder,
    private val name: String,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> List<SimilarChannel> {
    override suspend fun invoke(scope: CoroutineScope): List<SimilarChannel> {
        val target = bigrams(name)
        val channels = holder.db.query(
            "SELECT DISTINCT e.epgId AS epgId, e.displayName AS displayName FROM epg_channels e " +
                "JOIN epg_sources s ON s.id = e.sourceId AND s.enabled = 1 AND e.generation = s.activeGeneration",
        ) { it.string("epgId") to (it.text("displayName") ?: it.string("epgId")) }
        return channels.map { (id, display) -> SimilarChannel(id, likeness(target, bigrams(display))) }
            .filter { it.score >= 0.4 }
            .groupBy { it.id }.map { (_, same) -> same.maxBy { it.score } }
            .sortedByDescending { it.score }
            .take(20)
    }

    private fun bigrams(text: String): List<String> {
        val plain = text.lowercase().filter { it.isLetterOrDigit() }
        return if (plain.length < 2) listOf(plain) else plain.windowed(2)
    }

    private fun likeness(a: List<String>, b: List<String>): Double {
        if (a.isEmpty() || b.isEmpty()) return 0.0
        val rest = b.toMutableList()
        var shared = 0
        for (pair in a) if (rest.remove(pair)) shared++
        return 2.0 * shared / (a.size + b.size)
    }
}

// The result of AppComponents.scheduleNextOccurrence: the new row id and the overlapping recordings.
operator fun java.io.Serializable.component1(): Any? = (this as Pair<*, *>).first

operator fun java.io.Serializable.component2(): List<*> = (this as Pair<*, *>).second as List<*>

/** The address the connection test probes when the stream cannot be resolved: the channel's own URL. */
val ChannelKey.fallbackTitle: String get() = streamUrl

/** Writes [task]'s flag change in one transaction, off the main thread. */
suspend fun runOnDatabase(db: FenreVelDatabase, task: HideChannelTask) {
    withContext(Dispatchers.IO) { db.useConnection(false, true) { task.write(it) } }
}
