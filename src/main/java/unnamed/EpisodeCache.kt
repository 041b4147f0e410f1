/*
 * Stores, per profile, a map of show snapshots and a map of fresh-episode alerts in a JSON file
 * under the app's files directory, plus a last-run time and a followed count. Reads go through
 * loadState and writes through updateState, which share one mutex so that a read-modify-write
 * never interleaves with another in this process. parseState and toJson convert between the file's
 * short-keyed JSON and KeyedStore, and each successful write of changed state bumps stateFlow.
 */
package unnamed

import android.content.Context
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/** Persists each profile's episode snapshots and fresh-episode alerts in a JSON file. */
object EpisodeCache {
    /**
     * Kotlin's Mutex is not reentrant, so code already holding it must call the Locked variants,
     * never loadState or updateState.
     */
    val mutex = Mutex()
    /**
     * A change counter, not content: its value only rises, by one per successful write in
     * updateState.
     */
    val stateFlow = MutableStateFlow(0)
    fun activeProfileId(context: Context) =
        (context.applicationContext as FenreVelApp).getGraph().profileStore.activeProfileId()

    /**
     * Each profile id gets its own file, e.g. profile 3 uses new_episodes_p3.json.
     */
    fun cacheFile(context: Context, profileId: Long) =
        File(context.applicationContext.filesDir, "new_episodes_p$profileId.json")


    suspend fun loadState(context: Context, profileId: Long): KeyedStore = mutex.withLock {
        loadStateLocked(context, profileId)
    }

    private suspend fun loadStateLocked(context: Context, profileId: Long): KeyedStore =
        withContext(Dispatchers.IO) {
            val file = cacheFile(context, profileId)
            // A missing file and any read or parse failure both yield the same empty store, so
            // callers cannot tell them apart.
            if (!file.exists()) return@withContext KeyedStore(HashMap(), HashMap(), 0L, 0)
            try {
                parseState(JSONObject(file.readText()))
            } catch (_: Exception) {
                KeyedStore(HashMap(), HashMap(), 0L, 0)
            }
        }

    suspend fun updateState(
        context: Context,
        profileId: Long,
        transform: (KeyedStore) -> KeyedStore
    ) = mutex.withLock {
        // transform runs while the lock is held and is not suspending; calling updateState or
        // loadState from it would wait on this mutex forever.
        val current = loadStateLocked(context, profileId)
        val next = transform(current)
        // Relies on KeyedStore equality: a transform that returns an equal store writes nothing
        // and leaves stateFlow unchanged.
        if (next != current) {
            val saved = saveStateLocked(context, profileId, next).isSuccess
            if (saved) stateFlow.value = stateFlow.value + 1
        }
    }

    suspend fun clearFreshEpisode(context: Context, episodeKey: String) {
        val profileId = activeProfileId(context)
        // This check takes the lock separately from the update, so the entry may already be gone
        // when updateState runs; the copy then equals the stored state and nothing is written.
        if (loadState(context, profileId).fresh.containsKey(episodeKey)) {
            updateState(context, profileId) { state ->
                state.copy(fresh = state.fresh - episodeKey)
            }
        }
    }

    /**
     * Expects the caller to hold mutex; write failures come back as a failed Result instead of
     * throwing.
     */
    suspend fun saveStateLocked(context: Context, profileId: Long, state: KeyedStore): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching { cacheFile(context, profileId).writeText(toJson(state).toString()) }
        }

    fun parseState(root: JSONObject): KeyedStore {
        val snapshots = HashMap<String, SnapshotEntry>()
        root.optJSONObject("snapshots")?.let { obj ->
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Entries whose value is not a JSON object are skipped, and missing numbers read
                // as 0.
                obj.optJSONObject(key)?.let { item ->
                    snapshots[key] = SnapshotEntry(
                        latestSeason = item.optInt("s"),
                        latestEpisode = item.optInt("n"),
                        count = item.optInt("c")
                    )
                }
            }
        }
        val fresh = HashMap<String, EpisodeAlert>()
        root.optJSONObject("fresh")?.let { obj ->
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // The alert's key is taken from the map key; a missing string reads as empty, and
                // a missing count defaults to 1 rather than 0.
                obj.optJSONObject(key)?.let { item ->
                    fresh[key] = EpisodeAlert(
                        key = key,
                        showName = item.optString("name"),
                        season = item.optInt("s"),
                        episode = item.optInt("n"),
                        episodeKey = item.optString("key"),
                        episodeCount = item.optInt("count", 1),
                        detectedAtMs = item.optLong("found")
                    )
                }
            }
        }
        return KeyedStore(
            snapshots = snapshots,
            fresh = fresh,
            lastRunMs = root.optLong("lastRunMs"),
            followed = root.optInt("followed")
        )
    }

    @Throws(JSONException::class)
    fun toJson(state: KeyedStore): JSONObject = JSONObject().apply {
        put("lastRunMs", state.lastRunMs)
        put("followed", state.followed)
        // These field names must match the ones parseState reads, or saved values come back as
        // defaults.
        put("snapshots", JSONObject().apply {
            for ((key, snapshot) in state.snapshots) {
                put(
                    key,
                    JSONObject()
                        .put("s", snapshot.latestSeason)
                        .put("n", snapshot.latestEpisode)
                        .put("c", snapshot.count)
                )
            }
        })
        put("fresh", JSONObject().apply {
            for ((key, alert) in state.fresh) {
                put(
                    key,
                    JSONObject()
                        .put("name", alert.showName)
                        .put("s", alert.season)
                        .put("n", alert.episode)
                        .put("key", alert.episodeKey)
                        .put("count", alert.episodeCount)
                        .put("found", alert.detectedAtMs)
                )
            }
        })
    }
}
