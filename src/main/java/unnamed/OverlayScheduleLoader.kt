/*
 * Loads a channel's programme schedule and renders it into the player overlay's schedule panel,
 * and also toggles programme reminders and resolves stalker stream keys. Programmes come from the
 * EPG repository for a window around now; if that yields nothing, a stream fetch runs on the IO
 * dispatcher. The result is drawn only if the overlay still has the same channel selected, so a
 * late load for a channel the user has moved past is dropped. Rendering interleaves day headers
 * with programmes, selects the programme airing now and shows its details.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.TextView
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayScheduleLoader(private val row: ChannelRow2? = null, private val activity: MainActivity? = null) :
    suspend (CoroutineScope) -> Unit {
    // As the channel list launches it for a row; the completion slot is unused.
    constructor(row: ChannelRow2, activity: MainActivity, completion: Any?) : this(row, activity)

    /** Shows the schedule of the row this loader was made for. */
    override suspend fun invoke(scope: CoroutineScope) {
        // A loader built without a row or activity returns here without doing anything.
        showSchedule(row ?: return, activity ?: return)
    }

    suspend fun showSchedule(row: ChannelRow2, activity: MainActivity) {
        val channel = row.channel
        val now = System.currentTimeMillis()
        val epgId = channel.epgId
        var list: List<Programme> = emptyList()
        // Channels with no EPG id skip the repository lookup and go straight to the fallback
        // fetch.
        if (epgId != null) {
            val programmes = ViewUtils.appContainer(activity).repositories().programmes
            val ids = listOf(epgId)
            // From six hours back to one day ahead.
            val map = programmes.getProgrammes(ids, now - 21600000L, now + 86400000L)
            list = map[epgId] ?: emptyList()
        }
        // An empty EPG result also triggers the fallback; any failure there becomes an empty list,
        // which later shows the empty view.
        if (list.isEmpty()) {
            list = try {
                val playlistRepository = ViewUtils.appContainer(activity).repositories().playlistRepository
                withContext(Dispatchers.IO, StreamFetcher(playlistRepository, channel, 30, null))
            } catch (e: Throwable) {
                emptyList()
            }
        }
        // Reaching this line before the activity has set up its overlay throws.
        val overlay = activity.overlay ?: throw UninitializedPropertyAccessException("lateinit property overlay has not been initialized")
        val adapter = overlay.scheduleAdapter
        val root = overlay.root
        // Rendering is skipped when the current position is a special entry or the selected
        // channel's key no longer matches this row.
        if (!overlay.isSpecialPosition(overlay.currentPosition)) {
            val channels = overlay.channels
            val selected = channels.getOrNull(overlay.channelIndexAt(overlay.currentPosition))
            if (selected?.channelKey() == row.channelKey()) {
                overlay.scheduleChannel = row
                val logo = root.findViewById<ImageView>(R.id.ov_sched_logo)
                val logoUrl = channel.logoUrl
                val imageLoader = ImageLoaderProvider.get(logo.context)
                val context: Context = logo.context
                val request = ImageRequestBuilder(context)
                request.data = logoUrl
                ImageRequestUtil.target(request, logo)
                imageLoader.enqueue(request.build())
                val nameView = root.findViewById<TextView>(R.id.ov_sched_name)
                val number = channel.number
                nameView.text = listOfNotNull(number?.toString(), channel.name).joinToString("  ")
                val groupView = root.findViewById<TextView>(R.id.ov_sched_group)
                groupView.text = channel.group ?: ""
                val currentTimeMillis = System.currentTimeMillis()
                val items = ArrayList<ScheduleItem>()
                // Starting from today's index means programmes that begin today get no header
                // until another day appears. For example, a list with a programme at 22:00
                // yesterday and then one at 01:00 today produces a yesterday header, that
                // programme, a today header, then the second programme.
                var lastDay = OverlayView.dayIndex(currentTimeMillis)
                for (programme in list.sortedWith(ProgrammeComparator(18))) {
                    val day = OverlayView.dayIndex(programme.startMs)
                    if (day != lastDay) {
                        // Offsets of -1, 0 and 1 use localized words; any other offset is
                        // formatted with the locale's preferred weekday, day and month pattern.
                        val offset = day - OverlayView.dayIndex(currentTimeMillis)
                        val start = programme.startMs
                        val s: String = when (offset) {
                            -1 -> root.context.getString(R.string.player_yesterday)
                            0 -> root.context.getString(R.string.player_today)
                            1 -> root.context.getString(R.string.player_tomorrow)
                            else -> {
                                val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEdMMMM")
                                SimpleDateFormat(bestDateTimePattern, Locale.getDefault()).format(Date(start))
                            }
                        }
                        items.add(ScheduleItem(null, s))
                        lastDay = day
                    }
                    items.add(ScheduleItem(programme, null))
                }
                adapter.items = items
                adapter.refresh()
                ViewUtils.setVisible(overlay.emptyView, items.isEmpty())
                // Header items have no programme, so only programme rows can match; -1 means
                // nothing airs now and the list selection is left unchanged.
                var i = -1
                for ((idx, item) in items.withIndex()) {
                    val programme = item.programme
                    if (programme != null && programme.isAiringAt(currentTimeMillis)) {
                        i = idx
                        break
                    }
                }
                if (i >= 0) {
                    overlay.scheduleList.setSelectedPosition(i)
                }
                // With i at -1 this is null, so the details fall back to the overlay's current
                // programme for the channel's EPG id.
                val currentItem = items.getOrNull(i)
                var programme: Programme? = currentItem?.programme
                if (programme == null) programme = overlay.currentProgrammes[channel.epgId]
                overlay.showProgramme(programme)
            }
        }
    }

    /**
     * Returns the new reminder state: false after deleting an existing reminder, true after adding
     * one. Reminders are keyed by active profile, channel id and programme start time.
     */
    suspend fun toggleReminder(port: PortBinder, channelId: String, programme: Programme, channelName: String): Boolean {
        val profileId = (port.primary as ActiveProfileManager).getActiveProfileId()
        val profileDao = (port.secondary as FenreVelDatabase).profileDao()
        val start = programme.startMs
        return if (profileDao.hasReminder(profileId, channelId, start)) {
            profileDao.deleteReminder(profileId, channelId, start)
            false
        } else {
            val end = programme.endMs
            val title = programme.title
            val epgChannelId = programme.epgChannelId
            val description = programme.description
            val currentTimeMillis = System.currentTimeMillis()
            // The entry copies the programme's times, title, EPG channel id and description, along
            // with the current time.
            val entry = ReminderEntry(profileId, channelId, start, end, title, channelName, epgChannelId, description, currentTimeMillis)
            CoroutineBridge.performSuspending(profileDao.database, false, true, ActionDispatcher(profileDao, entry, 4))
            true
        }
    }

    suspend fun resolveStalker(key: String, provider: StreamProvider, id: Long): Any? {
        // Keys without the stalker prefix are returned unchanged.
        if (!key.startsWith("stalker-")) return key
        val repo = provider.repository as PlaylistRepository
        // An unknown playlist id also leaves the key unchanged.
        val playlist = repo.getById(id) ?: return key
        val factory = provider.sourceFactory as ProfileSourceFactory
        val info = provider.infoSource as PlaylistInfoCoroutine
        // The fetched name and the playlist configure the source that resolves the key; its result
        // is returned as is.
        val name = info.fetch()
        val source = factory.create(playlist, name as String?)
        return source.resolve(key, true)
    }
}
