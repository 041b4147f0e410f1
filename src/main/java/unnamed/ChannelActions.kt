/*
 * Turns the channel and programme menu choices on the player screen into actions: playback,
 * favourites, hiding, locking, reordering, reminders, recordings and channel-group edits.
 * handleAction receives an action string and the channel row it applies to. Each branch either
 * opens a follow-up side menu whose choice goes to a callback object, or does the work and shows a
 * toast. Some branches also call epgRefresher so the list reloads. Group edits go through
 * editGroups, which launches on the activity's lifecycleScope and runs a GroupEdits SQL write
 * before calling onDone. The recording and reminder paths read the first settings value from
 * services.components.queue before they compute any times.
 */
package unnamed

import android.app.AlarmManager
import androidx.lifecycle.lifecycleScope
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds two MainActivity references. activity supplies strings, toasts, menus and the coroutine
 * scope. mainActivity supplies the channel list, unlock gating, player mode and navigation.
 */
class ChannelActions(
    @JvmField val activity: MainActivity,
    val services: AppComponent,
    val settings: PlaylistWizardViewModel,
    val mainActivity: com.fenrevel.player.ui.MainActivity,
    val channelsRefresher: MainMenuAction,
    val epgRefresher: MainMenuAction,
) {

    fun resString(id: Int): String = activity.getString(id)

    /**
     * Alias that resolves through resString against activity.
     */
    fun string(id: Int): String = resString(id)

    /** The group edits and the parental gate, as the group menu names them. */
    val data: ChannelActions get() = this
    val parentalLock: ChannelActions get() = this
    /**
     * Built on first use, so services.epgRepository is read only when a group edit first needs it.
     */
    val groups: GroupEdits by lazy { GroupEdits(services.epgRepository) }

    /** Runs [block] now, or after the PIN while the parental lock is closed. */
    fun runUnlocked(block: () -> Unit) {
        if (services.parental.isUnlocked()) block() else mainActivity.unlockThen(Action { block(); Unit })
    }

    /** A user-made group named [name], in the playlist of the channels shown. */
    fun createGroup(name: String, onDone: Action) = editGroups(onDone) {
        // The playlist comes from the first channel currently listed, or is 0L when the list is
        // empty. Surrounding spaces are trimmed from the name before it is stored.
        groups.create(mainActivity.channelItems.firstOrNull()?.key?.playlistId ?: 0L, name.trim())
    }

    fun renameGroup(group: GroupFlagRow, name: String, onDone: Action) = editGroups(onDone) { groups.rename(group, name.trim()) }

    fun toggleGroupLock(group: GroupFlagRow, onDone: Action) = editGroups(onDone) { groups.update(group.copy(locked = !group.locked)) }

    fun sortGroup(group: GroupFlagRow, sort: String, onDone: Action) = editGroups(onDone) { groups.sort(group, sort) }

    /**
     * onDone runs only after edit returns normally. If the SQL throws, the coroutine stops and
     * onDone is never called.
     */
    private fun editGroups(onDone: Action, edit: suspend () -> Unit) {
        activity.lifecycleScope.launch {
            edit()
            onDone.run()
        }
    }

    suspend fun showAddToGroupMenu(channel: ChannelItemRow) {
        // Runs the ChannelFilter query on the IO dispatcher and keeps only the groups marked
        // selected. Each group's numeric id, as a string, becomes its menu key, and "__new" is
        // appended last for making a group.
        val groups = withContext(Dispatchers.IO, ChannelFilter(services.epgRepository, true))
            .filter { vv -> vv.selected }
        val items = groups.map { vv ->
            MenuItem(vv.id.toString(), vv.name)
        } + MenuItem("__new", resString(R.string.menu_new_group))
        // The chosen key is handled by MenuActions, which gets this object and the channel.
        Brand.showSideMenu(activity, resString(R.string.menu_add_to_group), items, null, MenuActions(this, channel, 0.toByte()))
    }

    suspend fun showEpgMatchMenu(channel: ChannelItemRow) {
        // Looks up guide channels similar to this channel's name, on the IO dispatcher.
        val candidates = withContext(
            Dispatchers.IO,
            SimilarChannelsQuery(services.databaseHolder, channel.key.name, 13.toByte()),
        )
        // The manual-entry and reset entries always come first. Each candidate uses its guide id
        // as both key and label. Its score is shown truncated to a percentage, so 0.876 shows as
        // 87%. The candidate whose id equals the channel's current epgId is marked.
        val items = buildList {
            add(MenuItem("__manual", "Enter guide ID manually…"))
            add(MenuItem("__clear", "Use automatic matching"))
            for (v in candidates) {
                val id = v.id
                add(MenuItem(
                    id,
                    id,
                    "Similarity ${(v.score * 100.0).toInt()}%",
                    v.id == channel.key.epgId,
                ))
            }
        }
        // The subtitle explains an empty result; otherwise it is left out.
        Brand.showSideMenu(
            activity,
            resString(R.string.menu_assign_epg),
            items,
            if (candidates.isEmpty()) "No similar guide channels found" else null,
            MenuActions(channel, this),
        )

    }

    /**
     * Dispatches on the action string, and unknown strings do nothing. Programme actions do
     * nothing when programme is null. index is the channel's position in visible, which the watch,
     * from_start and move branches use.
     */
    suspend fun handleAction(
        action: String,
        channel: ChannelItemRow,
        programme: Programme?,
        visible: List<ChannelItemRow>,
        index: Int,
    ) {
        val fetcher = services.fetcher
        val cueTimeline = services.cueTimeline
        val key = channel.key
        when (action) {
            "external" -> {
                // Resolve the stream URL and hand it to an external player.
                val uc = try { fetcher.fetchOnBackground(key) } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
                    ?: run { ViewUtils.showToast(activity, "Could not open the stream"); return }
                val name = key.name
                val settings = Flows.awaitFirst(services.components.queue)
                val ok = Brand.launchVideoPlayer(
                    activity,
                    uc.url,
                    name,
                    settings.externalPlayerPackage,
                    resString(R.string.menu_external_player),
                )
                // launchVideoPlayer reports false when no player could take the stream.
                if (!ok) ViewUtils.showToast(activity, "No external player is installed")
            }

            "watch" -> mainActivity.runIfUnlocked(channel, OverlayClickHandler(activity, visible, index, 0.toByte()))

            "fav" -> {
                // The returned flag is the channel's new favourite state and chooses the toast.
                // The list is then reloaded so it shows the change.
                val now = cueTimeline.fetchEntry("CHANNEL", channel.channelId())
                ViewUtils.showToast(
                    activity,
                    if (now) "Added to Favorites" else "Removed from Favorites"
                )
                epgRefresher.invoke()
            }

            "group" -> showAddToGroupMenu(channel)

            "rename" -> Brand.showTextPrompt(
                activity,
                resString(R.string.menu_rename_channel),
                initial = key.name,
                onResult = RenameCallback(this, key, 1.toByte())
            )

            "epg" -> showEpgMatchMenu(channel)

            "hide" -> {
                val hideFlags = HidePlaylistCallback(10.toByte(), true)
                // The hide write runs inside one database transaction, and the list is refreshed
                // afterwards so the row disappears.
                DataUtils.runInTransaction(
                    cueTimeline.database as FenreVelDatabase,
                    HideChannelTask(key.playlistId, hideFlags, cueTimeline, key.id),
                )
                ViewUtils.showToast(
                    activity,
                    "Channel hidden. Show it again from Settings › Channels and guide › Hidden channels and groups."
                )
                epgRefresher.invoke()
            }

            "lock" -> mainActivity.launchCallback(LockCallback(this, key, channel, 0.toByte()))

            "test" -> {
                ViewUtils.showToast(activity, "Testing connection…")
                // Any failure to resolve the stream gives null. The probe then uses
                // key.fallbackTitle with no user agent.
                val resolved = runCatching { fetcher.fetchOnBackground(key) }.getOrNull()
                val result = withContext(
                    Dispatchers.IO,
                    StreamProbeTask(
                        services.protoWriter,
                        resolved?.url ?: key.fallbackTitle, resolved?.userAgent,
                    ),
                )
                // Missing counts and durations show as 0. The duration is narrowed from Long to
                // Int for the format argument.
                val msg = if (result.ok) activity.getString(
                    R.string.connection_ok,
                    result.channelCount ?: 0,
                    result.serverName,
                    (result.durationMs ?: 0L).toInt(),
                ) else activity.getString(
                    R.string.connection_failed,
                    "${result.error}: ${result.serverName}"
                )
                Brand.showSideMenu(
                    activity, resString(R.string.menu_test_connection),
                    listOf(MenuItem("ok", resString(R.string.ok))), msg,
                    DownloadQueryHandler(12.toByte()),
                )
            }

            // ---- Programme actions ----
            "remind" -> programme?.let { setReminder(channel, it) }

            "record" -> programme?.let { scheduleRecording(channel, it, true) }

            "later" -> if (programme != null) {
                val id = channel.channelId()
                val name = key.name
                // Toggles the saved entry on the IO dispatcher. true means it was added, false
                // means it was removed.
                val added = withContext(Dispatchers.IO) {
                    OverlayScheduleLoader().toggleReminder(cueTimeline, id, programme, name)
                }
                ViewUtils.showToast(
                    activity,
                    if (added) "Saved to Watch later (on the Recordings screen)" else "Removed from Watch later"
                )
            }

            "from_start" -> mainActivity.runIfUnlocked(channel,
                FromStartCallback(index, this, channel, programme, visible))

            "custom_rec" -> {
                // Offsets are in minutes from now. 0 reads "Start now" and 120 reads "Start in 2
                // h". An extra "at" entry asks for a clock time.
                val options = listOf(0, 5, 15, 30, 60, 120).map { value ->
                    MenuItem(
                        value.toString(),
                        if (value == 0) "Start now" else "Start in ${formatDuration(value)}"
                    )
                }
                Brand.showSideMenu(activity,
                    "Custom recording",
                    options + listOf(MenuItem("at", "Start at a time…")),
                    key.name,
                    MenuActions(this, channel, 4.toByte())
                ) }

            "schedule" -> programme?.let { scheduleRecording(channel, it, false) }

            "details" -> {
                // The detail text drops null fields before joining them with line breaks, so a
                // programme with no category or episode shows only its time and description.
                programme ?: return
                Brand.showSideMenu(
                    activity,
                    programme.title,
                    listOf(MenuItem("ok", resString(R.string.ok))),
                    buildList<String?> {
                        add(ViewUtils.formatTimeRange(programme.startMs, programme.endMs))
                        add(programme.category)
                        add(programme.episode)
                        add(programme.description)
                    }.filterNotNull()
                        .joinToString("\n"),
                    DownloadQueryHandler(11.toByte())
                )
            }

            "cancel_reminder" -> {
                programme ?: return
                // Looks up the reminder by guide channel and start time, and returns silently when
                // none exists. The alarm is cancelled through the same reminderIntent id before
                // the row is deleted.
                val r = CoroutineBridge.perform(
                    services.database.reminderDao().db, true, false,
                    SqlOperation(programme.epgChannelId, programme.startMs, 8.toByte()),
                ) as CancelReminder? ?: return
                val rs = services.reminderScheduler
                val id = r.id
                (rs.alarmManager as AlarmManager).cancel(rs.reminderIntent(id))
                DatabaseCalls.perform(
                    (rs.database as FenreVelDatabase).reminderDao().db, false, true,
                    ReminderDelete(id, 3.toByte()),
                )
                ViewUtils.showToast(activity, "Reminder cancelled")
            }

            "go_settings" -> {
                // The expanded player is collapsed first so the destination screen is visible.
                if (mainActivity.playerExpanded) mainActivity.exitPlayerMode()
                mainActivity.navigateTo(Destination.SETTINGS)
            }

            "go_search" -> {
                if (mainActivity.playerExpanded) mainActivity.exitPlayerMode()
                mainActivity.navigateTo(Destination.SEARCH)
            }
            // ---- Manual reordering ----
            "move_up", "move_down" -> {
                // move_up on the first row gives -1 and move_down on the last row gives
                // visible.size. The indices check below ignores both.
                val target = if (action ==
                    "move_up"
                        ){
                    index-1
                } else{
                    index+1
                }
                if (target in visible.indices) {
                    // Moves one row by removing it and reinserting it at the neighbouring slot,
                    // then saves the whole visible list's order as (playlist, channel key) pairs. For
                    // example, index 2 with move_up gives target 1, so [a, b, c, d] becomes [a, c, b, d].
                    val reordered = ArrayList(visible).also { list ->
                        list.add(target, list.removeAt(index))
                    }.mapTo(ArrayList()) { vv -> Pair(vv.key.playlistId, vv.key.id) }
                    // The new order is saved in one transaction and the list is then refreshed.
                    DataUtils.runInTransaction(
                        cueTimeline.database as FenreVelDatabase,
                        PositionSyncJob(reordered, cueTimeline),
                    )
                    epgRefresher.invoke()
                }
            }

        }
    }

    /**
     * Either starts recording the programme right away (until its end plus the configured
     * padding) or schedules it with the configured padding, reporting any conflicts.
     */
    suspend fun scheduleRecording(channel: ChannelItemRow, programme: Programme, recordNow: Boolean) {
        ViewUtils.prepareScheduling(activity)
        val settings = Flows.awaitFirst(services.components.queue)
        val recordings = services.recordings
        val key = channel.key
        if (!recordNow) {
            // Scheduling passes both paddings with the programme times. Only whether the returned
            // conflict list is empty is used, to pick the toast.
            val (_, conflicts) = recordings.scheduleNextOccurrence(
                DataCopier(
                    key.playlistId, key.id, key.name, programme.title,
                    programme.startMs, programme.endMs,
                    settings.recordingPaddingBeforeMin, settings.recordingPaddingAfterMin)
            )
            ViewUtils.showToast(
                activity,
                resString(
                    if (conflicts.isEmpty()) R.string.rec_scheduled_toast else R.
                    string.rec_conflict))
            return
        }
        // Recording now ignores the start padding. The end is the programme end plus the
        // after-padding in milliseconds, so with a 5 minute padding a programme ending at 20:00
        // records until 20:05.
        recordings.insertRecording(
            key.playlistId, key.id, key.name, programme.title,
            programme.endMs + settings.recordingPaddingAfterMin * 60_000L,
        )
        ViewUtils.showToast(activity, resString(R.string.rec_started))
    }

    /** Offers a set of common recording lengths starting at [startMs] (see [LengthCallback]). */
    fun showLengthMenu(channel: ChannelItemRow, startMs: Long) {
        // Lengths are in minutes. 90 is labelled "1 h 30 min" and 240 is labelled "4 h".
        val options = listOf(15, 30, 60, 90, 120, 180, 240).map { minutes ->
            MenuItem(minutes.toString(), formatDuration(minutes))
        }
        // The subtitle names the channel and start time. LengthCallback receives startMs to
        // compute the end.
        Brand.showSideMenu(
            activity,
            "Length", options,
            "${channel.key.name} from ${ViewUtils.formatTime(startMs)}",
            LengthCallback(this, channel, startMs, 2.toByte()),
        )
    }

    /** Sets a reminder that fires the configured number of minutes before the programme starts. */
    suspend fun setReminder(channel: ChannelItemRow, programme: Programme) {
        ViewUtils.prepareScheduling(activity)
        val settings = Flows.awaitFirst(services.components.queue)
        val key = channel.key
        // The trigger time is the start minus remindBeforeMin minutes. A programme at 21:00 with a
        // 10 minute setting triggers at 20:50.
        val reminder = CancelReminder(
            0L, key.playlistId, key.id, programme.epgChannelId,
            programme.title, programme.startMs,
            programme.endMs, programme.startMs - settings.remindBeforeMin * 60_000L, false,
        )
        // Schedule and Refuse both report the trigger time, and Refuse adds "(±1 min)" to it.
        // Nothing reports failure.
        when (services.reminderScheduler.reschedule(reminder)) {
            ReminderGate.Schedule
            -> ViewUtils.showToast(
                activity,
                activity.getString(R.string.reminder_set,
                    ViewUtils.formatTime(reminder.triggerAt))
            )

            ReminderGate.Refuse
            -> ViewUtils.showToast(activity,
                activity.getString(
                    R.string.reminder_set,
                    ViewUtils.formatTime(reminder.triggerAt)
                ) + " (±1 min)")

            ReminderGate.Nothing
                -> ViewUtils.showToast(activity, resString(R.string.reminder_failed))
        }
    }

    /** Records a custom time span without padding; starts at once if it begins within 30 seconds. */
    suspend fun scheduleTimedRecording(channel: ChannelItemRow, startMs: Long, endMs: Long) {
        ViewUtils.prepareScheduling(activity)
        val key = channel.key
        val title = "${key.name} ${ViewUtils.formatTimeRange(startMs, endMs)}"
        // A start no later than 30 seconds from now counts as now. A span starting in 20 seconds
        // is recorded immediately, with endMs as its end.
        val begins = startMs <= System.currentTimeMillis() + 30_000L
        val recordings = services.recordings
        if (begins) {
            // Starts (almost) now: record straight away until the end time.
            recordings.insertRecording(key.playlistId, key.id, key.name, title, endMs)
            ViewUtils.showToast(activity, resString(R.string.rec_started))
            return
        }
        // Later spans are scheduled with zero padding before and after.
        val (_, conflicts) = recordings.scheduleNextOccurrence(
                DataCopier(key.playlistId, key.id, key.name, title, startMs, endMs, 0, 0))
        ViewUtils.showToast(activity, resString(if (conflicts.isEmpty()) R.string.rec_scheduled_toast else R.string.rec_conflict))
    }

    /**
     * sortOptions pairs each stored sort key with its label. formatDuration gives 60 as "1 h" and
     * 135 as "2 h 15 min".
     */
    companion object {
        /** Named sort orders a user can pick, in display order. */
        @JvmField
        val sortOptions: List<Pair2<String, String>> = listOf(
            Pair2("DEFAULT", "Default (channel number)"),
            Pair2("PLAYLIST_ORDER", "Playlist order"),
            Pair2("NAME", "Name"),
            Pair2("DATE_ADDED", "Recently added"),
            Pair2("LAST_MODIFIED", "Recently changed"),
            Pair2("WATCH_TIME", "Most watched"),
            Pair2("MANUAL", "Manual order (Menu › Move up/down)"),

            )
        /** "45 min" / "3 h" / "1 h 30 min". */
        fun formatDuration(minutes: Int): String = when {
            minutes < 60 -> "$minutes min"
            minutes % 60 == 0 -> "${minutes / 60} h"
            else -> "${minutes / 60} h ${minutes % 60} min"
        }
    }

}

/** Writes to the channel groups and the active profile's group flags. */
class GroupEdits(private val repository: EpgRepository2) {
    /**
     * Read from the repository on each access rather than cached.
     */
    val database: ConnectionManagerHolder get() = repository.database

    /**
     * Read on each call, so flags go to whichever profile is active at that moment.
     */
    private fun profileId(): Long = repository.api.getActiveProfileId()

    /** Deletes group [groupId] with its members and flags. */
    suspend fun deleteGroupFlags(groupId: Long) {
        // Flags are matched to the group through its playlist and name in the groups table. They
        // must be deleted before the groups row, or the EXISTS subquery would match nothing and
        // leave them behind.
        database.update(
            "DELETE FROM group_flags WHERE EXISTS (SELECT 1 FROM groups g WHERE g.id = ? " +
                "AND g.playlistId = group_flags.playlistId AND g.name = group_flags.groupName)",
            groupId,
        )
        database.update("DELETE FROM custom_group_members WHERE groupId = ?", groupId)
        database.update("DELETE FROM groups WHERE id = ?", groupId)
    }

    /** Stores [row]'s hidden and locked flags for the active profile. */
    suspend fun update(row: GroupFlagRow) {
        // SQLite's INSERT OR REPLACE overwrites any row that collides on a unique key. The locked
        // value is written to the blocked column.
        database.update(
            "INSERT OR REPLACE INTO group_flags (profileId, playlistId, groupName, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
            profileId(), row.playlistId, row.name, row.hidden, row.locked,
        )
    }

    suspend fun create(playlistId: Long, name: String) {
        // The new group's position is one past the highest in its playlist. The first group of a
        // playlist gets 0, because IFNULL turns a missing maximum into -1.
        database.update(
            "INSERT INTO groups (playlistId, name, isCustom, position) " +
                "VALUES (?, ?, 1, (SELECT IFNULL(MAX(position), -1) + 1 FROM groups WHERE playlistId = ?))",
            playlistId, name, playlistId,
        )
    }

    /** Renames the group; its flags follow the new name. */
    suspend fun rename(group: GroupFlagRow, name: String) {
        // Flags are renamed first, while group.name still holds the old name that the WHERE clause
        // matches.
        database.update("UPDATE group_flags SET groupName = ? WHERE playlistId = ? AND groupName = ?", name, group.playlistId, group.name)
        database.update("UPDATE groups SET name = ? WHERE id = ?", name, group.id)
    }

    suspend fun sort(group: GroupFlagRow, sort: String) {
        // The sort key is stored as given, for example "NAME" from sortOptions.
        database.update("UPDATE groups SET sorting = ? WHERE id = ?", sort, group.id)
    }
}
