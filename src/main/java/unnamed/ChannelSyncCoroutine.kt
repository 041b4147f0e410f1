/*
 * Runs one of three background jobs, chosen by which constructor filled the fields: a channel
 * search that flags favourites, a sync of the Android TV home screen, or queueing a season's
 * episodes for download. invoke picks the job by checking activity first, then homePublisher, and
 * otherwise falls back to the search. The home-screen sync reads the settings once and builds the
 * continue-watching list once, then reuses that list for both Watch Next and the first channel
 * row. Each provider write sits in its own runCatching, so one failure is logged or dropped
 * without stopping the rest. The download job counts the enqueue results and turns them into a
 * single toast.
 */
package unnamed

import android.content.ContentUris
import android.media.tv.TvContract
import android.os.Build
import android.util.Log
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Background jobs started from the UI: channel search, publishing of the Android TV
 * home screen (Watch Next and channel rows) and queueing a whole season for download.
 */
class ChannelSyncCoroutine private constructor() : suspend (CoroutineScope) -> Any? {
    /**
     * All six fields start null, and each constructor sets only its own group. The job methods
     * force-unwrap them with !!, so calling a job method on an object built for another job throws
     * a NullPointerException.
     */
    private var channelId: String? = null
    private var repo: ChannelRepository? = null
    private var homePublisher: HomeScreenPublisher? = null
    private var activity: VodDetailsActivity? = null
    private var seasonGroup: SeasonGroup? = null
    private var episode: SeriesDetails? = null

    constructor(channelId: String, repo: ChannelRepository) : this() {
        this.channelId = channelId
        this.repo = repo
    }

    constructor(homePublisher: HomeScreenPublisher) : this() {
        this.homePublisher = homePublisher
    }

    constructor(activity: VodDetailsActivity, seasonGroup: SeasonGroup, episode: SeriesDetails) : this() {
        this.activity = activity
        this.seasonGroup = seasonGroup
        this.episode = episode
    }

    // As Java launches the season download; the completion slot is unused.
    constructor(activity: VodDetailsActivity, seasonGroup: SeasonGroup, episode: SeriesDetails, completion: Any?) :
        this(activity, seasonGroup, episode)

    /** Runs the job its constructor set up. */
    override suspend fun invoke(scope: CoroutineScope): Any? = when {
        // The order of checks matters: activity wins over homePublisher, and an object with
        // neither set falls through to syncChannels, which needs channelId and repo.
        activity != null -> loadSeasonStatuses()
        homePublisher != null -> syncHomeScreen()
        else -> syncChannels()
    }

    /** Channels matching the [channelId] query, with the active profile's favourites flagged. */
    suspend fun syncChannels(): List<ChannelSearchItem> {
        val repo = repo!!
        // A query that normalizeQuery turns into null ends the search with an empty list, before
        // any database work.
        val cid = normalizeQuery(channelId!!) ?: return emptyList()
        // The favourite keys go into a HashSet so the membership test for each result takes
        // constant time. Each result is matched by favoriteKey(sourceId, streamId).
        val existingSrcIds = repo.db.favoriteDao()
            .getFavorites(repo.profiles.activeProfileId(), "CHANNEL")
            .map { it.itemKey }
            .toHashSet()

        val ramApps = repo.db.channelDao().search(repo.profiles.activeProfileId(), cid)
        // Channels of hidden categories are left out.
        val visible = ramApps.filter { !repo.isCategoryHidden(it.channel.category) }
        // EPG data is loaded only for the channels that survived the hidden-category filter.
        val epg = repo.loadEpg(visible)

        return visible.map { rq ->
            ChannelSearchItem(
                repo.toItem(rq, epg),
                rq.displayName(),
                false,
                existingSrcIds.contains(favoriteKey(rq.channel.sourceId, rq.channel.streamId)),
            )
        }
    }

    /** Publishes Watch Next and the home-screen channel rows; returns the result of the summary log call. */
    suspend fun syncHomeScreen(): Int {
        val publisher = homePublisher!!
        val container = publisher.app.appContainer()
        val settings = container.settingsStore.settings.first()

        // The continue-watching list feeds both Watch Next and the first channel row.
        val continueWatching = if (!settings.watchNextEnabled && !settings.continueWatchingRowEnabled) {
            emptyList()
        } else {
            HomeRowContent.continueWatching(container, publisher.app)
        }

        val syncer = publisher.watchNext
        // With Watch Next off this list is empty, so every existing program counts as stale and is
        // deleted, and the loop below adds nothing.
        val watchNext = if (settings.watchNextEnabled) continueWatching else emptyList()
        runCatching {
            val existing = syncer.programs()
            // Stored programs are keyed by internal_provider_id, with a missing id read as an
            // empty string, and are compared against each item's id.
            val byProviderId = existing.associateBy { it.a.getAsString("internal_provider_id") ?: "" }
            val wanted = watchNext.mapTo(HashSet()) { it.id }
            val stale = existing.filter { !wanted.contains(it.a.getAsString("internal_provider_id") ?: "") }
            for (program in stale) {
                // Each delete runs in its own runCatching, so a failed delete is dropped silently
                // and the remaining deletes still run.
                runCatching {
                    val id = program.a()
                    syncer.app.contentResolver.delete(ContentUris.withAppendedId(k43.a, id), null, null)
                }
            }

            var added = 0
            var updated = 0
            var dismissed = 0
            for (item in watchNext) {
                val current = byProviderId[item.id]
                // New items are inserted only on API 26 and above; a SecurityException from the
                // insert is only logged. added is incremented whether or not the insert happened.
                if (current == null) {
                    runCatching {
                        val helper = syncer.previewHelper.value
                        val program = WatchNextSync.toProgram(item)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            runCatching {
                                try {
                                    ContentUris.parseId(helper.a.contentResolver.insert(k43.a, program.e()))
                                } catch (e: SecurityException) {
                                    Log.e(
                                        "PreviewChannelHelper",
                                        "Your app's ability to insert data into the TvProvider may have been revoked.",
                                        e,
                                    )
                                }
                            }
                        }
                    }
                    added++
                } else if (current.a.getAsInteger("browsable") != 1) {
                    // The user removed it from Watch Next.
                    dismissed++
                } else {
                    // An update happens only when the stored internal_provider_flag1 is missing or
                    // differs from the item's content version. For example, a stored 3 against a
                    // current 4 rewrites the program and counts it as updated, while equal values
                    // do nothing.
                    val flag = current.a.getAsLong("internal_provider_flag1")
                    if (flag == null || flag != WatchNextSync.contentVersion(item)) {
                        runCatching {
                            val helper = syncer.previewHelper.value
                            val program = WatchNextSync.toProgram(item)
                            runCatching { helper.e(program, current.a()) }
                        }
                        updated++
                    }
                }
            }
            // Produces a summary such as "+2 ~1 -3 dismissed=0 of 5".
            Log.i(
                "WatchNext",
                "+" + added + " ~" + updated + " -" + stale.size + " dismissed=" + dismissed + " of " + watchNext.size,
            )
        }.exceptionOrNull()?.let { e ->
            Log.w("WatchNext", "Watch Next sync failed", e)
        }

        val manager = publisher.channels
        val summary = ArrayList<String>()
        // The when over HomeRow covers all three entries, so adding an entry forces both mappings
        // below to be extended.
        for (row in HomeRow.entries) {
            val enabled = when (row) {
                HomeRow.CONTINUE_WATCHING -> settings.continueWatchingRowEnabled
                HomeRow.FAVORITES -> settings.favoritesRowEnabled
                HomeRow.RECENTLY_ADDED -> settings.recentRowEnabled
            }
            if (!enabled) {
                // For a disabled row, its channel is deleted if one exists, and the summary
                // records the row as off.
                runCatching {
                    manager.findChannel(row)?.let { existing ->
                        manager.helper().a.contentResolver.delete(
                            TvContract.buildChannelUri(existing.b()), null, null,
                        )
                    }
                }.onFailure { e ->
                    Log.w("HomeChannels", "deleteRow ${row.key} failed", e)
                }
                summary.add(row.key + "=off")
                continue
            }

            val items = when (row) {
                HomeRow.CONTINUE_WATCHING -> continueWatching
                HomeRow.FAVORITES -> HomeRowContent.favorites(container, publisher.app)
                HomeRow.RECENTLY_ADDED -> HomeRowContent.recentlyAdded(container, publisher.app)
            }
            runCatching {
                // A row is synced only when channelIdFor returns non-null. The summary still
                // records the item count when the sync is skipped or fails.
                manager.channelIdFor(row)?.also { manager.syncRow(it, items) }
            }.onFailure { e ->
                Log.w("HomeChannels", "syncRow ${row.key} failed", e)
            }
            summary.add("${row.key}=${items.size}")
        }

        val published = publisher.publishedChannels
        // The copy and the clear happen under the set's own lock, so code that synchronizes on the
        // same set cannot add an entry between them.
        val created = synchronized(manager.createdChannels) {
            manager.createdChannels.toSet().also { manager.createdChannels.clear() }
        }
        // The published set only grows by union here; nothing is removed from it.
        publisher.publishedChannels = published + created

        val label: Any = if (settings.watchNextEnabled) continueWatching.size else "off"
        // Log.i returns an Int, and that value becomes this method's result.
        return Log.i("HomeScreen", "published watchNext=" + label + " " + summary.joinToString(" "))
    }

    /** Queues every episode of [seasonGroup] for download and shows the outcome as a toast. */
    suspend fun loadSeasonStatuses() {
        val activity = activity!!
        val series = episode!!
        val container = appFrom(activity).appContainer()
        // enqueue is called once per episode in season order. An empty season gives no results and
        // returns without a toast.
        val statuses = seasonGroup!!.episodes.map { item ->
            container.downloads().enqueue(
                series, item, downloadTitle(series, item), downloadFileName(series, item),
            )
        }
        if (statuses.isEmpty()) return

        val enqueued = statuses.count { it == EnqueueResult.QUEUED }
        val blocked = statuses.count { it == EnqueueResult.ALREADY_THERE }
        // queueCount counts results that are neither QUEUED nor ALREADY_THERE. For example, 10
        // episodes with 7 queued, 2 already there and 1 other give the partial message with 7, 10,
        // 2 and 1.
        val queueCount = statuses.size - enqueued - blocked

        if (enqueued != 0 || blocked != 0) {
            val msg = when {
                // The plain season message is used only when every result was QUEUED. A note is
                // appended when downloads wait for playback.
                blocked == 0 && queueCount == 0 -> activity.getString(R.string.dl_msg_season, enqueued) +
                    if (container.downloads().waitsForPlayback().value) {
                        ". " + activity.getString(R.string.dl_detail_waiting_playback)
                    } else {
                        ""
                    }
                else -> activity.getString(
                    R.string.dl_msg_season_partial,
                    enqueued, statuses.size, blocked, queueCount,
                )
            }
            showToast(activity, msg)
            return
        }

        // Nothing was queued: explain the outcome of the first episode.
        val alreadyUnique = statuses.first()
        val settings = container.settingsStore.settings.first()
        val text = DownloadMessages.resultText(activity, alreadyUnique, false, settings)
        showToast(activity, text)
    }
}
