package unnamed

import android.app.Activity
import android.content.Context
import androidx.preference.Preference
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The names WatchingRefresher's updates, PIN reset, playback start and settings tasks use.

private val storeLocks = WeakHashMap<StateStore, Mutex>()

/** The lock that makes [WatchingRefresher.saveState]'s updates of this store go one after another. */
val StateStore.mutex: Mutex get() = synchronized(storeLocks) { storeLocks.getOrPut(this) { Mutex() } }

/** The store's data state; null before the first value arrives. A state set goes through the store's version rule. */
var StateStore.current: StoreState?
    get() = state.value as? DataState
    set(value) {
        if (value != null) publish(value)
    }

/** Fails with the store's read error, or the reason it was closed, instead of updating a broken store. */
fun StateStore.load() {
    when (val stored = state.value) {
        is ErrorState -> throw stored.readException
        is FinalState -> throw stored.finalException
    }
}

/** A profile's followed-series state (the new-episode file): what the follow summary counts. */
typealias FollowSummaryState = KeyedStore

/** [profileId]'s followed-series state file, updated under [EpisodeCache]'s lock. */
class FollowSummaryStateHolder(private val context: Context, private val profileId: Long) {
    val mutex: Mutex get() = EpisodeCache.mutex

    var current: FollowSummaryState? = null

    /** Reads the file; a missing or unreadable one leaves no state. */
    suspend fun load() {
        val file = EpisodeCache.cacheFile(context, profileId)
        current = withContext(Dispatchers.IO) {
            if (file.exists()) runCatching { EpisodeCache.parseState(JSONObject(file.readText())) }.getOrNull() else null
        }
    }

    /** Writes [state] and tells the watchers of [EpisodeCache.stateFlow]. */
    suspend fun publish(state: FollowSummaryState) {
        if (EpisodeCache.saveStateLocked(context, profileId, state).isSuccess) EpisodeCache.stateFlow.value += 1
    }
}

/** The parental PIN store, as the PIN reset reads it. */
typealias PinRepository = PinVerifier

/** With the backup [code], sets [newPin] and returns the new backup code; null when the code is wrong. */
suspend fun PinVerifier.recover(code: String, newPin: String): String? = verifyAndGenerateBackup(code, newPin)

typealias PinPrompt = PinDialogAction

fun PinDialogAction.onDialogResult(button: MenuItem2) {
    invoke(button)
}

typealias DialogButton = MenuItem2

object DialogHelper {
    /** A message with answer [buttons]; [onSelect] gets the button picked. */
    fun show(activity: Activity, title: String, buttons: List<MenuItem2>, message: String, onSelect: (MenuItem2) -> Unit) =
        Brand.showDialog(activity, title, buttons, message, onSelect)
}

typealias PlaybackHost = BaseActivity

/** A movie to play. */
class PlaybackRequest(@JvmField val source: MovieEntity)

/** Where the last playback of an item stopped. */
class ResumeInfo(@JvmField val positionMs: Long)

/** A movie's reference, "playlistId:streamId", as history and downloads store it. */
val MovieEntity.key: String get() = "$playlistId:$streamId"

/**
 * Opens the VOD player for the movie [key] ("playlistId:streamId") at [positionMs]; with
 * [askResume] it offers to go on from where history says it stopped.
 */
class PlaybackLauncher(
    private val context: Context,
    private val key: String,
    private val positionMs: Long,
    private val host: PlaybackHost,
    private val options: PlaybackOptions,
    private val dialogs: DialogHelper,
    private val askResume: Boolean,
) {
    suspend fun launch(): Any? {
        val graph = ViewUtils.getApp(context).graph
        val playlistId = key.substringBefore(':').toLongOrNull() ?: return null
        val contentDao = graph.db.contentDao()
        val row = contentDao.findMovies(playlistId, listOf(key.substringAfter(':'))).firstOrNull()
        val movie = row?.let { contentDao.getMovie(it.id) }
        val path = movie?.streamPath
        if (movie == null || path == null) {
            ViewUtils.toast(context, "Cannot play")
            return null
        }
        val url = runCatching { graph.streams.streamUrl(playlistId, path) }.getOrElse { error ->
            ViewUtils.toast(context, error.message ?: "Cannot play")
            return null
        }
        val resume = if (askResume) graph.history.position("MOVIE", key) else positionMs
        host.startActivity(Intents.vodPlayer(context, url, movie.title, "MOVIE", key, resume, null, null, askResume && resume > 0))
        return Unit
    }
}

/** Shows a running refresh's [progress] as [preference]'s summary. */
fun SettingsFragment.showProgress(preference: Preference, progress: String) {
    runOnUi { preference.summary = progress }
}

/** Shows how [playlist]'s refresh went: the counts loaded, or the error. */
fun SettingsFragment.onPlaylistRefreshed(result: Result<LoadResult>, preference: Preference, playlist: AccountRecord, context: Context) {
    val text = result.fold(
        { "${it.channelCount} channels, ${it.movieCount} movies, ${it.seriesCount} series" },
        { AppUtils.errorMessage(it) },
    )
    preference.summary = text
    ViewUtils.showToast(context, playlist.name + ": " + text)
}

/**
 * Shows the device sync [state] as the summary of row [status]; [displayed] then holds the peers
 * shown.
 */
fun SettingsFragment.showResults(status: String, displayed: HashMap<String, IntArray?>, state: ReadonlyState) {
    val sync = state.value as? PeerSyncStatus ?: return
    displayed.keys.retainAll(sync.peers.map { it.id }.toSet())
    for (peer in sync.peers) displayed.putIfAbsent(peer.id, null)
    val text = when {
        !sync.enabled -> "Off"
        sync.error != null -> sync.error
        sync.peers.isEmpty() -> "No other devices found"
        else -> sync.peers.joinToString(", ") { it.name }
    }
    runOnUi { preferences[status]?.summary = text }
}
