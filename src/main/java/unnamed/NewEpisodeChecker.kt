/*
 * Scans the series the user follows for newly listed episodes and alerts the user about them.
 * fetchNewEpisodes is the entry point. It picks up to 30 series through checkSeriesEpisodes, asks
 * each series' provider for its current seasons, and diffs the flattened episode list against the
 * snapshot stored in EpisodeCache. A series only raises an alert if the user has not already
 * watched up to or past the first added episode. The updated snapshots and alerts are written back
 * under the active profile, and the alerts of this scan go to notifyNewEpisodes. Per-series
 * notification ids are derived from the same "playlistId:sourceKey" key, so cancelNotification can
 * find them again.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.home.HomeLinkActivity
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Detects newly aired episodes of the series the user follows (favorites and watch history)
 * by diffing each series' episode list against a stored snapshot ([EpisodeCache]), and
 * announces them with a toast and notifications.
 *
 * A [Mutex] single-flights the whole scan, so two scans never diff the same baseline at once.
 */
object NewEpisodeChecker {

    @JvmField
    val mutex = Mutex()

    /**
     * Fire a toast and one notification per freshly aired series (or a single summary
     * notification when there are more than three).
     */
    fun notifyNewEpisodes(app: FenreVelApp, results: ArrayList<EpisodeAlert>) {
        // An empty scan shows neither a toast nor a notification.
        if (results.isEmpty()) return

        // Toast on the main thread, only when the alert verbosity is above zero.
        if (app.alertVerbosity > 0) {
            // One alert shows its full label, for example "Name · S02E05". Several alerts show
            // only the plural count.
            val msg = if (results.size == 1) {
                app.getString(R.string.alerts_toast_one, buildEpisodeLabel(app, results[0]))
            } else {
                app.resources.getQuantityString(
                    R.plurals.alerts_toast_many,
                    results.size,
                    results.size,
                )
            }
            // Posted to the main looper because fetchNewEpisodes can reach this from a background
            // coroutine.
            Handler(Looper.getMainLooper()).post { app.toast(msg) }
        }

        val nm = NotificationManagerCompat.from(app)
        // The toast above has already been queued, so with notifications disabled the user still
        // sees it.
        if (!nm.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels =
                app.getSystemService(NotificationManager::class.java)
            // On API 26 and later, notifications need a channel. It is created only when missing,
            // and postNotification posts to the same "new_episodes" id, so this must run first.
            if (channels != null && channels.getNotificationChannel("new_episodes") == null) {
                val channelName = app.getString(R.string.alerts_channel)
                channels.createNotificationChannel(
                    NotificationChannel(
                        "new_episodes",
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT,
                    )
                )
            }
        }

        // More than three results are summarized into a single notification that opens the app.
        val intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (results.size > 3) {
            val launchIntent =
                Intent(app, MainActivity::class.java)
                    .addFlags(intentFlags)
            // Lists the titles of at most the first four series, joined by commas.
            val openLabel =
                results
                    .take(4)
                    .joinToString(
                        ", ",
                        transform = { it.seriesTitle },
                    )
            val title =
                app.resources.getQuantityString(
                    R.plurals.alerts_toast_many,
                    results.size,
                    results.size,
                )
            postNotification(
                app,
                5373952,
                title,
                openLabel,
                launchIntent,
            )
        } else {
            // One notification per series, deep-linking the fenrevel://series URI.
            // Distinct id per series so several coexist in the shade.
            results.forEach { r ->
                val seriesId = r.seriesKey.substringBefore(':').toLongOrNull() ?: 0L
                val link =
                    Uri.Builder()
                        .scheme("fenrevel")
                        .authority("series")
                        .appendPath("$seriesId")
                        .appendPath(r.seriesKey.substringAfter(':'))
                        .build()
                // setClass sends the view intent explicitly to HomeLinkActivity while keeping the
                // action and URI.
                val intent =
                    Intent(Intent.ACTION_VIEW, link)
                        .setClass(
                            app,
                            HomeLinkActivity::class.java,
                        ).addFlags(intentFlags)
                // The low 16 bits of the key's hash are added to the base. A hash of 0x12345 keeps
                // 0x2345 = 9029, giving id 5382981. cancelNotification repeats this formula, so
                // the two must stay in step.
                val notifId =
                    5373952 + (r.seriesKey.hashCode() and 0xFFFF)
                postNotification(
                    app,
                    notifId,
                    app.getString(R.string.alerts_new_episode_title),
                    buildEpisodeLabel(app, r),
                    intent,
                )
            }
        }
    }

    @JvmStatic
    fun buildEpisodeLabel(
        context: android.content.Context,
        r: EpisodeAlert,
    ): String {
        val name = r.seriesTitle
        val season = r.season
        val episode = r.episode
        val count = r.count

        // A code is shown only when season or episode is positive.
        val code =
            if (season > 0 || episode > 0) {
                // Season 2, episode 5 gives "S02E05". Season 0, episode 3 gives "S00E03".
                String.format("S%02dE%02d", season, episode)
            } else {
                ""
            }

        // With a count of 0 or 1, an empty code is filtered out so only the name remains. Larger
        // counts add the plural count, and add "from" plus the code when a code exists.
        return if (count <= 1) {
            listOf(name, code).filter { s -> s.isNotEmpty() }.joinToString(" · ")
        } else {
            val countStr =
                context.resources.getQuantityString(R.plurals.alerts_count, count, count)
            if (code.isEmpty()) {
                "$name · $countStr"
            } else {
                "$name · ${context.getString(R.string.alerts_count_from, countStr, code)}"
            }
        }
    }

    fun postNotification(
        app: FenreVelApp,
        id: Int,
        title: String,
        text: String,
        intent: Intent,
    ) {
        val flags =
            PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT
        // The request code is the notification id, so each series gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id is posted again.
        val pi = PendingIntent.getActivity(app, id, intent, flags)
        val notif =
            NotificationCompat.Builder(
                app,
                "new_episodes",
            ).setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(
                    NotificationCompat
                        .BigTextStyle()
                        .bigText(text),
                ).setAutoCancel(true)
                .setContentIntent(pi)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
        // Failures to post the notification are ignored.
        runCatching { NotificationManagerCompat.from(app).notify(id, notif) }
    }

    /** The series worth checking: favorited series and recently watched series, resolved
     *  one by one and kept only when they belong to an enabled provider, at most 30. */
    suspend fun checkSeriesEpisodes(app: FenreVelApp): List<EpisodeItem> {
        val graph = app.graph
        val store = graph.store
        // Ids of enabled playlists only. These are compared against each series' playlistId below.
        val sources =
            graph.playlists.loadAll().filter { it.enabled }.mapTo(HashSet()) { it.id }
        // Insertion-ordered set: duplicates between favorites and history collapse, and favorites
        // keep priority.
        val frequent = LinkedHashSet<String>()
        // Favorited series first, then the series watch history.
        runCatching {
            (store.database as FenreVelDatabase).favoriteDao().listByKind(store.profiles.currentId(), "SERIES")
        }.getOrDefault(emptyList()).forEach { frequent.add(it.key) }
        runCatching {
            // A failing history read contributes nothing instead of aborting the list.
            store.recentHistoryList(listOf("SERIES"), 100)
        }.getOrDefault(emptyList()).forEach { frequent.add(it.key) }
        val result = linkedMapOf<Long, EpisodeItem>()
        for (key in frequent) {
            // The cap is checked before resolving, so at most 30 series are returned, in order of
            // priority.
            if (result.size >= 30) break
            // Keys that fail to resolve or resolve to null are skipped.
            val episode = runCatching { AppUtils.TWO_KIND.resolveDelay(app.graph, key) }.getOrNull() ?: continue
            // Keyed by the series entity id, so one series reached through two keys is kept once.
            if (episode.seriesId in sources) result.putIfAbsent(episode.episodeId, episode)
        }
        return result.values.toList()
    }

    /**
     * The stored alerts of the last scans ([EpisodeCache]), sorted for display.
     */
    suspend fun getSortedSeries(context: android.content.Context): List<EpisodeAlert> {
        val profileId = EpisodeCache.activeProfileId(context)
        val state = EpisodeCache.loadState(context, profileId)
        // The newest alert comes first, since each alert's lastPlayMs is set to the scan time when
        // it is written.
        return state.fresh.values.sortedWith(compareByDescending { it.lastPlayMs })
    }

    /**
     * Dismisses the alert stored under [key] and cancels its notification.
     */
    suspend fun cancelNotification(
        context: android.content.Context,
        key: String,
    ) {
        EpisodeCache.clearFreshEpisode(context, key)
        runCatching {
            val nm = NotificationManagerCompat.from(context)
            val id =
                5373952 + (key.hashCode() and 0xFFFF)
            // Uses the same id formula as notifyNewEpisodes, so key must be the
            // "playlistId:sourceKey" alert key for the notification to be found.
            nm.cancel(id)
        }
    }

    suspend fun fetchNewEpisodes(
        app: FenreVelApp,
        manual: Boolean,
    ): List<EpisodeAlert> {
        // tryLock does not wait. A call made while a scan is running returns an empty list at
        // once. The finally block unlocks on every path after this, including the early return
        // when alerts are disabled.
        if (!mutex.tryLock()) return emptyList()
        try {
            val graph = app.graph
            val settings = graph.settings.first()
            if (!settings.newEpisodeAlerts) return emptyList()

            val profileId = EpisodeCache.activeProfileId(app)
            val seriesList = checkSeriesEpisodes(app)
            // Watched episodes: a series the user already caught up on raises no alert.
            val watched = graph.store.recentHistoryList(listOf("EPISODE"), 5_000)
            val state = EpisodeCache.loadState(app, profileId)
            val snapshots = state.snapshots.toMutableMap()
            val results = state.fresh.toMutableMap()
            val fresh = ArrayList<EpisodeAlert>()
            val now = System.currentTimeMillis()

            for (series in seriesList) {
                // This key indexes the snapshots and stored alerts. The deep link and notification
                // id are also built from it.
                val snapshotKey = "${series.seriesId}:${series.episodeKey}"
                val seasons =
                    runCatching {
                        withContext(Dispatchers.IO) {
                            AppUtils.TWO_KIND.aliasMapOne(graph.appContext, series)
                        }
                    }.getOrNull()
                // The series still counts as active, so the pruning below keeps its old snapshot
                // and alert.
                if (seasons == null) {
                    // Fetch failed this round — keep the old snapshot untouched.
                    delay(300L)
                    continue
                }
                val flatList =
                    seasons.flatMap { s -> s.episodes.map { e -> EpisodeSlot(e.season, e.episode, e.key) } }
                val current = flatList
                val previous = snapshots[snapshotKey]
                // Only the returned added slots drive alerts. A null snapshot leaves the stored
                // one unchanged.
                val (newSnapshot, added) = EpisodeDiff.compute(previous, current)
                if (newSnapshot != null) snapshots[snapshotKey] = newSnapshot

                val firstNew = added.firstOrNull()
                if (firstNew != null) {
                    val historyPrefix = snapshotKey + "#"
                    val currentByKey = current.associateBy { it.key }
                    // History keys look like "<snapshotKey>#<episode key>". Only keys that still
                    // match an episode in the current list count.
                    val watchedHere =
                        watched
                            .filter { h -> h.key.startsWith(historyPrefix) }
                                .mapNotNull { h -> currentByKey[h.key.removePrefix(historyPrefix)] }
                    // If the first new episode is S02E05, watching S02E07 or any S03 episode
                    // counts as caught up, but S01E10 does not. Episode 0 only matches by key or
                    // by a later season.
                    val alreadyCaughtUp = watchedHere.any { h ->
                        h.key == firstNew.key ||
                            h.season > firstNew.season ||
                            (h.season == firstNew.season && h.episode >= firstNew.episode && firstNew.episode > 0)
                    }
                    if (!alreadyCaughtUp) {
                        val existing = results[snapshotKey]
                        val alert = if (existing != null) {
                            // A repeated alert adds to the count but keeps the season, episode and
                            // key of the first alert.
                            existing.copy(
                                seriesTitle = series.seriesTitle,
                                count = existing.count + added.size,
                                lastPlayMs = now
                            )
                        } else {
                            EpisodeAlert(
                                snapshotKey,
                                series.seriesTitle,
                                firstNew.season,
                                firstNew.episode,
                                firstNew.key,
                                added.size,
                                now,
                            )
                        }
                        results[snapshotKey] = alert
                        // fresh receives the accumulated alert, so the notification shows the
                        // total count.
                        fresh.add(alert)
                    }
                }

                // Runs once per successful series. The failure path waits the same 300 ms before
                // moving on.
                delay(300L) // light rate-limit between provider calls
            }

            // Prune series no longer tracked so the snapshot + results can't grow forever.
            val activeKeys = HashSet<String>()
            for (s in seriesList) {
                activeKeys.add("${s.seriesId}:${s.episodeKey}")
            }
            // Drops snapshots and alerts for series that fell out of this scan's list.
            snapshots.keys.retainAll(activeKeys)
            results.keys.retainAll(activeKeys)
            // Written only after the loop, so a scan that throws midway saves nothing.
            EpisodeCache.updateState(app, profileId, EpisodeStateUpdate(snapshots, results, now, seriesList))

            Log.i("NewEpisodes", "checked ${seriesList.size} series, ${fresh.size} with new episodes (manual=$manual)")
            // Only alerts raised in this scan are announced, not older stored ones.
            notifyNewEpisodes(app, fresh)
            return fresh
        } finally {
            mutex.unlock()
        }
    }
}

// The scan's reads of the graph: the history part, series by their "playlistId:sourceKey" key and a series' seasons as its provider lists them now.
internal val AppComponent.store: PortBinder get() = cueTimeline
/**
 * The favorites lookup in checkSeriesEpisodes reads the current profile id through this.
 */
private fun ActiveProfileManager.currentId(): Long = currentProfileId()
/**
 * Resolves a favorite or history key to its series entity. A null result means it is skipped.
 */
private suspend fun AppUtils.resolveDelay(graph: AppComponent, key: String): SeriesEntity? = VodLookup.series(graph, key)
/**
 * Refreshes the provider's episodes first, so getSeasons returns the list as it stands now, not a
 * stale one.
 */
private suspend fun AppUtils.aliasMapOne(catalog: StreamProvider, series: SeriesEntity): List<SeasonGroup> {
    catalog.refreshEpisodes(series.toIptvItem())
    return catalog.getSeasons(series)
}
/**
 * seriesId is the playlist id, which is why checkSeriesEpisodes compares it with enabled playlist
 * ids.
 */
private val SeriesEntity.seriesId: Long get() = playlistId
/**
 * episodeId is the series entity's own id and deduplicates series in checkSeriesEpisodes.
 */
private val SeriesEntity.episodeId: Long get() = id
/**
 * The provider's source key. It is the second half of the snapshot key.
 */
private val SeriesEntity.episodeKey: String get() = sourceKey
private val SeriesEntity.seriesTitle: String get() = name
private val EpisodeEntity.episode: Int get() = number
/**
 * An episode's key is its source key. The diff and the watched-history match both compare on it.
 */
private val EpisodeEntity.key: String get() = sourceKey
