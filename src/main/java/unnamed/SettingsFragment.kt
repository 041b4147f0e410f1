/*
 * Builds each settings screen as a list of preference rows on a RecyclerView, with one fragment
 * instance per screen chosen by the "screen" argument. onViewCreated collects the settings flow.
 * Each emission stores the values in settings and calls refreshSettings, which makes a fresh
 * PreferenceScreen, clears the preferences map and lets buildScreen add the rows through the row
 * helpers (switchRow, choiceRow, textRow, actionRow, enumRow). A change made in a row goes to the
 * store through applySettings or a handler object, and the store's next emission rebuilds the rows
 * with the new value. Some screens add rows from launchTask coroutines after the adapter is set,
 * using data read from the database or repositories. The activity-result launchers are field
 * initializers, so they are registered when the fragment is constructed, before it starts, as
 * registerForActivityResult requires.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.ui.profiles.ProfilesActivity
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One settings screen, named by the "screen" argument ("root" when absent), with an optional
 * row id ("id") and context ("arg"). Opening another screen stacks a new instance on the back
 * stack; Back returns to the previous one.
 */
class SettingsFragment : BaseFragment() {
    /**
     * The screen name read in onCreate; buildScreen switches on it, and a name it does not list
     * gives an empty list.
     */
    @JvmField
    var screen: String = "root"

    /**
     * The id of the item a screen shows, such as a playlist, guide source or profile; 0 when the
     * argument is absent.
     */
    @JvmField
    var screenId: Long = 0L

    /**
     * Extra context for the screen; "remote_context" reads it as a SortOrder name and uses PLAYER
     * when it is null.
     */
    @JvmField
    var screenArg: String? = null

    /** The settings as last read from the store; rows are built from these. */
    @JvmField
    var settings: AppSettings = AppSettings()

    /** The rows of the current screen by key. */
    @JvmField
    val preferences = HashMap<Any?, Preference>()

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, refreshSettings returns
     * without doing anything.
     */
    private var list: RecyclerView? = null

    // The sync screen's watch of the device list, replaced when the rows are rebuilt.
    private var syncWatch: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, every field keeps its default: the root screen, id 0 and no
        // context. Bundle.getLong gives 0 for a missing id.
        val args = arguments
        screen = args?.getString("screen") ?: "root"
        screenId = args?.getLong("id") ?: 0L
        screenArg = args?.getString("arg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is a bare RecyclerView with a vertical LinearLayoutManager; no layout is
        // inflated, and refreshSettings sets the adapter later.
        val view = RecyclerView(inflater.context)
        view.layoutManager = LinearLayoutManager(inflater.context)
        list = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every change of the stored settings rebuilds the screen from the new values.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it ends with the view and starts
            // again for each new view.
            appComponent().settings.collect {
                settings = it
                refreshSettings()
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the list before the view goes stops later refreshes, for example from running
        // coroutines or launcher results, from touching a detached RecyclerView.
        list = null
        super.onDestroyView()
    }

    /** Rebuilds the rows of this screen. */
    fun refreshSettings() {
        // Each call builds a whole new PreferenceScreen instead of updating rows. preferences is
        // cleared first so that it holds only the keys of the new rows, and the adapter is
        // replaced last, once the rows added synchronously are in place. Rows that launchTask
        // blocks add later go into the same root.
        val view = list ?: return
        val context = view.context
        val root = PreferenceManager(context).createPreferenceScreen(context)
        preferences.clear()
        buildScreen(root)
        view.adapter = PreferenceGroupAdapter(root)
    }

    /**
     * refresh, reloadItems and refreshSummaries are other names for the same full rebuild; none of
     * them updates rows in place.
     */
    fun refresh() = refreshSettings()

    fun reloadItems() = refreshSettings()

    fun refreshSummaries() = refreshSettings()

    /** True while the fragment is attached. */
    fun w(): Boolean = isAdded

    /**
     * Reads every value from the snapshot s, taken once, so all rows of one build show the same
     * settings. Rows appear in the order of their calls. Screens handled by a single launchTask
     * ("epg_source", "playlist", "hidden" and "profile") add all their rows only after
     * refreshSettings has set the adapter.
     */
    private fun buildScreen(root: PreferenceScreen) {
        val s = settings
        when (screen) {
            "root" -> buildRoot(root)
            "display" -> {
                switchRow(root, "showChannelNumbers", "Channel numbers", s.showChannelNumbers, SettingsHandler(this, 1))
                switchRow(root, "showLogos", "Channel logos", s.showLogos, SettingsHandler(this, 7))
                switchRow(root, "twoLineNames", "Names on two lines", s.twoLineNames, SettingsHandler(this, 10))
                switchRow(root, "showAllChannels", "\"All channels\" group", s.showAllChannels, SettingsHandler(this, 11))
                switchRow(root, "showFavoritesCategory", "Favourites group", s.showFavoritesCategory, SettingsHandler(this, 13))
                switchRow(root, "groupAllByPlaylist", "Group channels by playlist", s.groupAllByPlaylist, SettingsHandler(this, 16))
                // Each sort option is read as a pair of stored value and label, and both are
                // turned to strings, so channelSorting is matched as text.
                choiceRow(root, "channelSorting", "Channel order", s.channelSorting,
                    (ChannelActions.sortOptions as List<*>).map { (it as Pair2<*, *>).first.toString() to it.second.toString() }, SettingsHandler(this, 14))
                textRow(root, "namePrefixesToRemove", "Name prefixes to remove", s.namePrefixesToRemove, SettingsHandler(this, 25))
                textRow(root, "nameSuffixesToRemove", "Name suffixes to remove", s.nameSuffixesToRemove, setting(28))
                // A null enum setting leaves every item unmarked and the row without a summary,
                // because choiceRow finds no match and falls back to the null value.
                enumRow(root, "guideDensity", "Guide density", s.guideDensity?.name, ThemeMode.values().map { it.name }, setting(19))
                enumRow(root, "clock", "Clock", s.clock?.name, ChannelSort.values().map { it.name }, setting(16))
                // Numbers are matched through their string form, so only a listed value is marked.
                // A stored 7, for example, matches none of 3, 5, 10, 15 and 30, and the summary
                // shows the bare "7".
                choiceRow(root, "panelTimeoutSec", "Hide the info panel after", s.panelTimeoutSec.toString(),
                    listOf(3, 5, 10, 15, 30).map { it.toString() to "$it s" }, setting(20))
            }
            "playback" -> {
                switchRow(root, "preferSoftwareVideo", "Software video decoder", s.preferSoftwareVideo, flag(6))
                switchRow(root, "preferSoftwareAudio", "Software audio decoder", s.preferSoftwareAudio, mapped(0))
                switchRow(root, "audioPassthrough", "Audio passthrough", s.audioPassthrough, flag(8))
                switchRow(root, "preferSurround", "Prefer surround sound", s.preferSurround, flag(23))
                switchRow(root, "tunneling", "Tunnelled playback", s.tunneling, flag(11))
                switchRow(root, "afrForLiveTv", "Match frame rate: live TV", s.afrForLiveTv, flag(3))
                switchRow(root, "afrForVod", "Match frame rate: movies and series", s.afrForVod, flag(25))
                switchRow(root, "afr5060Only", "Match 50/60 Hz only", s.afr5060Only, mapped(8))
                switchRow(root, "afrSwitchResolution", "Switch resolution too", s.afrSwitchResolution, flag(17))
                switchRow(root, "subtitlesByDefault", "Subtitles on by default", s.subtitlesByDefault, flag(26))
                switchRow(root, "autoplayNextEpisode", "Play the next episode", s.autoplayNextEpisode, flag(9))
                switchRow(root, "resumeLastChannel", "Start with the last channel", s.resumeLastChannel, mapped(3))
                switchRow(root, "showBlackScreenOnSwitch", "Black screen when switching", s.showBlackScreenOnSwitch, mapped(2))
                switchRow(root, "pipOnHome", "Picture in picture on Home", s.pipOnHome, mapped(5))
                enumRow(root, "buffer", "Buffer", s.buffer?.name, FontSize.values().map { it.name }, setting(12))
                choiceRow(root, "seekForwardSec", "Seek step", s.seekForwardSec.toString(),
                    listOf(5, 10, 15, 30, 60).map { it.toString() to "$it s" }, setting(14))
                choiceRow(root, "afrDelaySec", "Wait before a frame-rate switch", s.afrDelaySec.toString(),
                    listOf(0, 1, 2, 3, 5).map { it.toString() to "$it s" }, setting(15))
                textRow(root, "externalPlayerPackage", "External player (package)", s.externalPlayerPackage, setting(21))
                textRow(root, "udpProxy", "UDP proxy", s.udpProxy, setting(23))
                actionRow(root, "historyClear", "Clear watch history", null, PreferenceActionHandler(this, appComponent(), 12))
            }
            "epg" -> {
                switchRow(root, "guidePreview", "Preview in the guide", s.guidePreview, flag(13))
                switchRow(root, "dimPastProgrammes", "Dim past programmes", s.dimPastProgrammes, flag(14))
                switchRow(root, "epgStoreDescriptions", "Keep programme descriptions", s.epgStoreDescriptions, SettingsHandler(this, 28))
                switchRow(root, "epgUpdateOnStart", "Update the guide at start", s.epgUpdateOnStart, SettingsHandler(this, 27))
                choiceRow(root, "epgUpdateHours", "Guide update interval", s.epgUpdateHours.toString(),
                    listOf(6, 12, 24, 48).map { it.toString() to "Every $it hours" }, SettingsHandler(this, 26))
                // The labels are made here: 1 reads "1 day", and every other count, 0 included,
                // reads "days", as in "0 days".
                choiceRow(root, "epgPastDays", "Past days kept", s.epgPastDays.toString(),
                    listOf(0, 1, 2, 3, 7).map { it.toString() to if (it == 1) "1 day" else "$it days" }, SettingsHandler(this, -1))
                choiceRow(root, "remindBeforeMin", "Remind before start", s.remindBeforeMin.toString(),
                    listOf(0, 1, 2, 5, 10, 15).map { it.toString() to "$it min" }, SettingsHandler(this, 0))
                choiceRow(root, "reminderPopupSec", "Reminder shown for", s.reminderPopupSec.toString(),
                    listOf(10, 20, 30, 60).map { it.toString() to "$it s" }, SettingsHandler(this, 2))
                // Labels keep the underscores and only change case, so a constant such as
                // "ABC_DEF" is shown as "Abc_def"; enumRow would show "Abc def".
                choiceRow(root, "reminderAction", "When a reminder is due", s.reminderAction?.name,
                    NetworkType.values().map { it.name to it.name.lowercase().replaceFirstChar(Char::uppercase) }, SettingsHandler(this, 3))
                actionRow(root, "epgUpdate", "Update the guide now", null, PreferenceActionHandler(this, appComponent(), 7))
                actionRow(root, "epgAddSource", "Add a guide URL", null, PreferenceActionHandler(this, appComponent(), 6))
                actionRow(root, "epgClear", "Clear guide data", null, PreferenceActionHandler(this, appComponent(), 8))
                // One row per guide source; each opens the source's own screen.
                launchTask {
                    // The sources are read in the view's lifecycle scope, so their rows come after
                    // the static rows, and the scope is cancelled together with the view.
                    for (source in EpgRepository(appComponent().db).getAll()) {
                        // The key carries the source id, so each source has its own entry in
                        // preferences; the summary shows the source URL.
                        actionRow(root, "epg_source_" + source.sourceId, source.name, source.url) {
                            DispatchTask2(this@SettingsFragment, source, 15).b()
                        }
                    }
                }
            }
            "epg_source" -> launchTask {
                // Every row depends on the source found by screenId; when there is none, the block
                // ends and the screen stays empty.
                val db = appComponent().db
                val source = EpgRepository(db).findSource(screenId) ?: return@launchTask Unit
                // A toggle writes a new EpgSource that copies every field except enabled. The
                // write runs in the application scope, so closing the screen does not cancel it.
                switchRow(root, "enabled", "Enabled", source.enabled) { enabled ->
                    launchTaskOnApp {
                        DatabaseSession(db).update(EpgSource(source.sourceId, source.name, source.url, enabled, source.priority,
                            source.timeOffsetMinutes, source.fullScan, source.lastUpdatedAt, source.lastError,
                            source.lastChannelCount, source.lastProgrammeCount, source.activeGeneration))
                    }
                }
                // Shows the last error when there is one, otherwise the counts, e.g. "120
                // channels, 3400 programmes".
                val status = source.lastError?.let { "Last update failed: $it" }
                    ?: "${source.lastChannelCount} channels, ${source.lastProgrammeCount} programmes"
                // A status row titled with the source URL; clicking it does nothing.
                actionRow(root, "status", source.url, status) { null }
            }
            "search" -> {
                switchRow(root, "searchHistory", "Keep search history", s.searchHistory, PreferenceActionHandler(this, appComponent(), 10))
                switchRow(root, "searchFavoritesFirst", "Favourites first", s.searchFavoritesFirst, flag(7))
                switchRow(root, "searchIncludePast", "Include past programmes", s.searchIncludePast, flag(27))
                switchRow(root, "searchStayOnScreen", "Stay on the results", s.searchStayOnScreen, flag(16))
                actionRow(root, "searchClear", "Clear search history", null, PreferenceActionHandler(this, appComponent(), 11))
            }
            "parental" -> {
                switchRow(root, "protectSettings", "PIN for settings", s.protectSettings, flag(19))
                switchRow(root, "protectPlaylists", "PIN for playlists", s.protectPlaylists, flag(15))
                // Both null and an empty hash count as no PIN, so the title offers to set one.
                actionRow(root, "pin", if (s.pinHash.isNullOrEmpty()) "Set the PIN" else "Change the PIN", null) {
                    DispatchTask2(requireActivity(), NavigationAction(this, 7), 12).b()
                }
                // The picked ScheduleType name goes with 2 into a WorkSpecQueryTask, which
                // applySettings hands to the store.
                enumRow(root, "unlockDuration", "Stay unlocked", s.unlockDuration?.name, ScheduleType.values().map { it.name }) {
                    applySettings(WorkSpecQueryTask(it, 2))
                }
                actionRow(root, "lockNow", "Lock now", null, PreferenceActionHandler(appComponent(), this))
                actionRow(root, "removePin", "Remove the PIN", null, ActionDispatcher2(this, requireActivity() as BaseActivity, appComponent(), 9))
            }
            "remote" -> {
                navigationRow(root, "GUIDE", "Guide buttons", 11)
                navigationRow(root, "PLAYER", "Player buttons", 12)
                navigationRow(root, "VOD", "Movies and series buttons", 13)
            }
            "remote_context" -> {
                // screenArg must be null or the name of a SortOrder constant, because valueOf
                // throws IllegalArgumentException for any other text.
                val order = SortOrder.valueOf(screenArg ?: SortOrder.PLAYER.name)
                actionRow(root, "resetKeys", "Reset to the default buttons", null, ActionDispatcher2(this, app().getKeymaps(), order, 6))
                // One row per button: its action on this screen; a pick stores the mapping.
                val keys = app().getKeymaps()
                // Every RemoteKey gets a row keyed by its constant name, with a title such as
                // "Dpad center" made from a name like "DPAD_CENTER". The current action is looked
                // up in the keymaps for this order.
                for (key in RemoteKey.values()) {
                    enumRow(root, key.name, key.name.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercase),
                        keys.getAction(order, key).name, KeyAction.values().map { it.name }) {
                        // The mapping is written in the view scope, and the rows are then rebuilt
                        // by hand so that the row shows the new action.
                        launchTask { BackupWriter().updateKeyMapping(keys, order, key, it); refreshSettings() }
                    }
                }
            }
            "downloads" -> {
                val drives = appComponent().downloadManager.fileStorage.storageLocations()
                // The first choice has an empty key and the TV location label; after it comes one
                // choice per storage location the download manager reports.
                choiceRow(root, "downloadDir", "Save downloads to", s.downloadDir,
                    listOf("" to getString(com.fenrevel.player.R.string.dl_set_location_tv)) + drives.map { it.key to it.label }, SwitchContinuation(ArrayList(drives), this, 24))
                // getValue relies on the "downloadDir" row added just above and throws if
                // preferences has no such key.
                launchTask { PreferenceCoroutine().refreshPreference(this@SettingsFragment, preferences.getValue("downloadDir"), appComponent()) }
                choiceRow(root, "downloadKeepDays", "Keep downloads for", s.downloadKeepDays.toString(),
                    listOf(7, 14, 30).map { it.toString() to "$it days" }, SettingsHandler(this, 6))
                choiceRow(root, "downloadMinFreeMb", "Keep free space", s.downloadMinFreeMb.toString(),
                    listOf(0, 500, 1000, 2000).map { it.toString() to "$it MB" }, SettingsHandler(this, 8))
                actionRow(root, "openDownloads", "Downloads", null, SettingsHandler(this, 9))
                actionRow(root, "deleteDownloads", "Delete all downloads", null, PreferenceActionHandler(this, appComponent(), 0))
            }
            "home" -> {
                switchRow(root, "homeWatchNext", "Play Next row", s.homeWatchNext, SettingsHandler(this, 15))
                switchRow(root, "homeRowContinue", "Continue watching channel", s.homeRowContinue, SettingsHandler(this, 18))
                switchRow(root, "homeRowRecentlyAdded", "Recently added channel", s.homeRowRecentlyAdded, SettingsHandler(this, 20))
                switchRow(root, "homeRowFavoriteChannels", "Favourite channels channel", s.homeRowFavoriteChannels, SettingsHandler(this, 21))
                switchRow(root, "newEpisodeAlerts", "New-episode alerts", s.newEpisodeAlerts, SettingsHandler(this, 22))
                actionRow(root, "checkEpisodes", "Check for new episodes now", null, SettingsHandler(this, 24))
            }
            "playlists" -> {
                actionRow(root, "addPlaylist", "Add a playlist", null) {
                    startActivity(Intent(requireContext(), PlaylistWizardActivity::class.java))
                }
                switchRow(root, "playlistUpdateOnStart", "Update playlists at start", s.playlistUpdateOnStart, flag(22))
                switchRow(root, "autoStartOnBoot", "Start with the device", s.autoStartOnBoot, flag(20))
                // One row per playlist; each opens the playlist's own screen.
                launchTask {
                    for (record in appComponent().playlistRepository.getAll()) {
                        actionRow(root, "playlist_" + record.id, record.name, record.type) {
                            // Opens the "playlist" screen for this record. Defaults 4 drops only
                            // the context argument, so the id is stored and read back as screenId.
                            openScreen(this@SettingsFragment, "playlist", record.id, null, 4)
                        }
                    }
                }
            }
            "playlist" -> launchTask {
                val repository = appComponent().playlistRepository
                // A missing playlist ends the block, and the screen shows no rows.
                val record = repository.getById(screenId) ?: return@launchTask Unit
                // record is the copy read when the rows were built; every write copies it with
                // just one field changed.
                switchRow(root, "enabled", "Enabled", record.enabled) { enabled ->
                    launchTaskOnApp { repository.update(record.copy(enabled = enabled)) }
                }
                // A click shows "Updating…" at once and refreshes in the application scope. The
                // outcome appears as a toast rather than in the row. The application object is
                // fetched before the coroutine starts, so the toast needs no call on the fragment
                // after the screen has closed.
                actionRow(root, "update", "Update now", record.url) { row ->
                    row.summary = "Updating…"
                    val app = app()
                    launchTaskOnApp {
                        val result = repository.refresh(record.id)
                        // fold turns a success into counts, e.g. "Updated: 200 channels, 50
                        // movies, 10 series", and a failure into its message.
                        val text = result.fold(
                            { "Updated: ${it.channelCount} channels, ${it.movieCount} movies, ${it.seriesCount} series" },
                            { "Update failed: ${it.message}" },
                        )
                        // withContext(Dispatchers.Main) runs the toast on the main thread,
                        // whatever dispatcher the application scope uses.
                        withContext(Dispatchers.Main) { ViewUtils.showToast(app, text) }
                    }
                }
                // The new name is trimmed before it is stored.
                textRow(root, "name", "Name", record.name) { name ->
                    launchTaskOnApp { repository.update(record.copy(name = name.trim())) }
                }
                actionRow(root, "test", "Test connection", null) { row ->
                    launchTask { PreferenceCoroutine().testConnection(row, appComponent(), record) }
                }
                // Move up, move down and delete (PlaylistMoveAction 0, 1 and 2).
                val entry = PlaylistEntry(record.id, record.position)
                // The kind is the list index, so changing the order of this list changes which
                // action each row runs.
                listOf("moveUp" to "Move up", "moveDown" to "Move down", "delete" to "Delete playlist").forEachIndexed { kind, (key, title) ->
                    actionRow(root, key, title, null) { launchTask { PlaylistMoveAction(repository, entry, this@SettingsFragment, kind.toByte()).run() } }
                }
            }
            "hidden" -> launchTask {
                val db = appComponent().db
                // Both queries below take the current profile's id.
                val profileId = appComponent().profiles.currentProfileId()
                // A click shows the group (SwitchContinuation 25) or the channel (26) again.
                @Suppress("UNCHECKED_CAST")
                val groups = TaskRunner.runQuery(db, true, false, DbOperation(profileId, 21.toByte())) as List<SessionAuth>
                for (group in groups) {
                    actionRow(root, "group_" + group.id, group.name, "Group", SwitchContinuation(this@SettingsFragment, ChannelHandler(group), 25))
                }
                @Suppress("UNCHECKED_CAST")
                val channels = TaskRunner.runQuery(db, true, false, DbOperation(profileId, 0.toByte())) as List<ShortcutDiv>
                for (channel in channels) {
                    // A channel key joins the playlist id and the source key with a colon, e.g.
                    // "channel_3:abc", so one source key in two playlists still gives two separate
                    // keys.
                    actionRow(root, "channel_" + channel.playlistId + ":" + channel.sourceKey, channel.name, channel.groupName,
                        SwitchContinuation(this@SettingsFragment, PreferenceCallback(channel.playlistId, channel.sourceKey, channel.name), 26))
                }
                // The placeholder row appears only when both lists are empty; clicking it does
                // nothing.
                if (groups.isEmpty() && channels.isEmpty()) actionRow(root, "noHidden", "Nothing is hidden", null) { null }
            }
            "profiles" -> {
                actionRow(root, "manageProfiles", "Manage profiles", null) {
                    startActivity(Intent(requireContext(), ProfilesActivity::class.java))
                }
                launchTask {
                    appComponent().profiles.getAllProfiles().forEach { profile ->
                        actionRow(root, "profile_${profile.id}", profile.name, if (profile.isKids) "For kids" else null) {
                            DispatchTask2(this@SettingsFragment, profile, 14).b()
                        }
                    }
                }
            }
            "profile" -> launchTask {
                val profiles = appComponent().profiles
                // The profile is looked up by screenId among all profiles; if none matches, the
                // block ends with no rows.
                val profile = profiles.getAllProfiles().firstOrNull { it.id == screenId } ?: return@launchTask Unit
                textRow(root, "name", "Name", profile.name) { name ->
                    launchTask { profiles.updateProfile(profile.id, WorkSpecQueryTask(name, 4)); refreshSettings() }
                }
                // A kids profile needs the parental PIN first (SyncCoroutine2).
                switchRow(root, "isKids", "For kids", profile.isKids) { kids ->
                    launchTask { SyncCoroutine2(kids, appComponent().pinVerifier, this@SettingsFragment, object : ViewModel() {}, profile.id).invokeSuspend() }
                }
                // The profile's own PIN, asked when switching to it.
                actionRow(root, "pin", if (profile.hasPin) "Change the profile PIN" else "Set a profile PIN", null) {
                    val activity = requireActivity() as BaseActivity
                    // Stores the entered PIN for this profile and reloads the active profile only
                    // when this profile is the one in use. It asks for a rebuild and then returns
                    // null.
                    val save: suspend (Any?) -> Any? = { pin ->
                        profiles.database.recordingDao().setPin(profile.id, pin as String)
                        if (profile.id == profiles.currentProfileId()) profiles.refreshActiveProfile(profile.id)
                        null.also { refreshSettings() }
                    }
                    // On the JVM a suspend lambda with one parameter is a Function2 that also
                    // takes a continuation, which is the form passed to StreamProbeTask here.
                    Brand.showPinPad(activity, getString(R.string.pin_new), StreamProbeTask(activity, save as Function2<*, *, *>, null))
                }
                // The profile in use cannot be deleted.
                if (profile.id != profiles.currentProfileId()) {
                    actionRow(root, "delete", "Delete profile", null) {
                        launchTask {
                            // On failure, the exception's message is shown, or a fixed text when
                            // the message is null. On success, the screen is popped off the back
                            // stack, which returns to the previous screen.
                            profiles.deleteProfile(profile.id).onFailure { showToast(it.message ?: "Could not delete the profile") }
                                .onSuccess { parentFragmentManager.popBackStack() }
                        }
                    }
                }
            }
            "sync" -> {
                val sync = appComponent().sync
                // The switch shows sync.isEnabled() at build time rather than a value from the
                // settings snapshot.
                switchRow(root, "syncEnabled", "Sync with other devices", sync.isEnabled(), SwitchContinuation(sync, this, 28))
                actionRow(root, "syncStatus", "Devices", null) { null }
                // One row per known device; a click syncs with the reachable ones.
                for (peer in (sync.results.value as PeerSyncStatus).peers) {
                    actionRow(root, "peer_" + peer.id, peer.name, null, ActionDispatcher2(peer, sync, this, 8))
                }
                // The previous watch is cancelled before a new one starts, so each rebuild leaves
                // a single watch running on the device list.
                syncWatch?.cancel()
                // The watch gets the "syncStatus" key of the row added above.
                syncWatch = launchTask { WatchingRefresher.watchSearch(this, sync, HashMap(), this@SettingsFragment, "syncStatus") }
            }
            "backup" -> {
                actionRow(root, "createBackup", "Create backup", null, SettingsHandler(this, 4))
                actionRow(root, "restoreBackup", "Restore backup", null, SettingsHandler(this, 5))
            }
            "recording" -> {
                // An empty URI counts as no folder, so the row shows "App storage" and no row to
                // clear the folder is added.
                val folder = s.recordingFolderUri?.takeIf { it.isNotEmpty() }
                // The summary is the last path segment of the stored URI.
                actionRow(root, "recordingFolder", "Recording folder", folder?.let { Uri.parse(it).lastPathSegment } ?: "App storage") {
                    recordingFolderLauncher.launch(null)
                }
                if (folder != null) actionRow(root, "recordingFolderClear", "Use app storage again", null, SwitchContinuation(this, folder, 23))
                // Both padding rows share one list of minute choices; toInt can parse every value
                // in it.
                val minutes = listOf(0, 1, 2, 5, 10, 15, 30).map { it.toString() to "$it min" }
                choiceRow(root, "recordingPaddingBeforeMin", "Start early by", s.recordingPaddingBeforeMin.toString(), minutes) { value ->
                    applySettings(settingsCopy { it.copy(recordingPaddingBeforeMin = value.toInt()) })
                }
                choiceRow(root, "recordingPaddingAfterMin", "Stop late by", s.recordingPaddingAfterMin.toString(), minutes) { value ->
                    applySettings(settingsCopy { it.copy(recordingPaddingAfterMin = value.toInt()) })
                }
            }
            "announcements" -> {
                val manager = app().getNotices()
                // The rows built below use whatever announcements are held right now. After the
                // check, a rebuild happens only if it reports true or a feed has appeared;
                // otherwise the rows built now stay.
                if (manager.feed == null) launchTask {
                    // First visit before the start-up check finished: read the feed, then list it.
                    if (NoticeChecker(manager, false).check() || manager.feed != null) refreshSettings()
                }
                val notices = manager.announcements
                // With no announcements, a single placeholder row is shown; clicking it does
                // nothing.
                if (notices.isEmpty()) actionRow(root, "noNotices", "No announcements", null) { null }
                notices.forEach { actionRow(root, "notice_${it.id}", it.title, it.summary, ActionDispatcher2(this, it, manager, 7)) }
            }
            "diagnostics" -> actionRow(root, "exportLog", "Export the log", null) { exportLogLauncher.launch("fenrevel-log.txt") }
            "about" -> {
                // One row per bundled licence text (assets/licenses/<id>).
                val ids = requireContext().assets.list("licenses").orEmpty().sorted()
                // The summary is the number of licence files, e.g. "12". It is left out when the
                // folder is empty or missing, since orEmpty treats a null listing as empty. The
                // ids are sorted alphabetically.
                actionRow(root, "licenses", "Licences", if (ids.isEmpty()) null else formatCount(ids.size)) {
                    // Each licence id serves as both the key and the label in the side menu.
                    Brand.showSideMenu(requireActivity(), "Licences", ids.map { MenuItem2(it, it) }, null, SettingsHandler(this, 12))
                }
            }
        }
    }

    /**
     * The root rows are set up by hand instead of through addRow, with the same key, title and
     * non-persistent flag, and they appear in the order of entries. The PIN recovery row is added
     * only while a PIN hash is stored.
     */
    private fun buildRoot(root: PreferenceScreen) {
        // The root lists the screens; each row runs the NavigationAction of its kind.
        // Playlists and parental controls go through the PIN check of their kinds (21 and 1).
        val entries = listOf(
            Triple("playback", "Playback", 24), Triple("display", "Display", 23), Triple("epg", "TV guide", 22),
            Triple("playlists", "Playlists", 21), Triple("hidden", "Hidden channels and groups", 10),
            Triple("remote", "Remote control", 0), Triple("recording", "Recording", 2), Triple("downloads", "Downloads", 3),
            Triple("home", "Home screen", 4), Triple("parental", "Parental controls", 1), Triple("profiles", "Profiles", 14),
            Triple("search", "Search", 15), Triple("sync", "Sync", 16), Triple("backup", "Backup and restore", 17),
            Triple("diagnostics", "Diagnostics", 18), Triple("announcements", "Announcements", 19), Triple("about", "About", 20),
        )
        for ((key, title, kind) in entries) {
            val row = Preference(root.context)
            row.key = key
            row.title = title
            // Not persistent, so the row never writes to the default SharedPreferences; the values
            // are kept in the settings store.
            row.isPersistent = false
            row.setOnPreferenceClickListener {
                NavigationAction(this, kind.toByte()).b()
                // Returning true marks the click as handled.
                true
            }
            root.addPreference(row)
            preferences[key] = row
        }
        // A forgotten parental PIN: the recovery code, then the new PIN twice; the new code is shown.
        if (!settings.pinHash.isNullOrEmpty()) textRow(root, "recoverPin", "Forgot the PIN", null) { code ->
            val activity = requireActivity() as BaseActivity
            // The text entered in the row is the recovery code, and this lambda receives the new
            // PIN from the pin pad. If verifyPin rejects the code, the error text is returned to
            // StreamProbeTask. Otherwise recovery runs with a callback that rebuilds the rows.
            val newPin: suspend (Any?) -> Any? = { pin ->
                if (!appComponent().pinVerifier.verifyPin(code)) "Wrong recovery code"
                else null.also { WatchingRefresher.recoverPin(appComponent().pinVerifier, code, activity, PinDialogAction({ refreshSettings() }, 0), pin as String) }
            }
            Brand.showPinPad(activity, getString(R.string.pin_new), StreamProbeTask(activity, newPin as Function2<*, *, *>, null))
        }
    }


    /**
     * flag, setting and mapped build the callbacks for most rows. Each wraps the new value and a
     * byte kind in its own object and passes it to applySettings, so the write runs in the
     * application scope.
     */
    private fun flag(kind: Int): (Boolean) -> Any? = { applySettings(ConfigFlagMapper(kind.toByte(), it)) }

    /**
     * The text value is passed through unchanged, so a numeric choice reaches DatabaseAction as a
     * string such as "15".
     */
    private fun setting(kind: Int): (String) -> Any? = { applySettings(DatabaseAction(it, kind.toByte())) }

    /**
     * Labels come from the constant names: lower case, underscores as spaces, first letter upper
     * case, so "TWO_HOURS" becomes "Two hours". The value stored is still the constant name.
     */
    private fun enumRow(root: PreferenceScreen, key: String, title: String, current: String?, names: List<String>, onPick: (String) -> Any?) =
        choiceRow(root, key, title, current, names.map { it to it.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercase) }, onPick)

    private fun mapped(kind: Int): (Boolean) -> Any? = { applySettings(ResultMapper(kind.toByte(), it)) }

    /**
     * Every row, switches included, is put in preferences under its key. A later row with the same
     * key replaces the earlier one in the map.
     */
    private fun addRow(root: PreferenceScreen, row: Preference, key: String, title: String, summary: String?) {
        row.key = key
        row.title = title
        row.summary = summary
        row.isPersistent = false
        root.addPreference(row)
        preferences[key] = row
    }

    /** A switch; the store's next settings rebuild the screen with the new value. */
    private fun switchRow(root: PreferenceScreen, key: String, title: String, checked: Boolean, onChange: (Boolean) -> Any?) {
        val row = SwitchPreferenceCompat(root.context)
        row.isChecked = checked
        // Returning true lets the switch flip at once. What the row shows after the store has
        // updated comes from the rebuild, not from this row.
        row.setOnPreferenceChangeListener { _, value ->
            onChange(value as Boolean)
            true
        }
        addRow(root, row, key, title, null)
    }

    /** A row showing the chosen value; a click offers the choices in the side menu. */
    private fun choiceRow(root: PreferenceScreen, key: String, title: String, current: String?,
                          choices: List<Pair<String, String>>, onPick: (String) -> Any?) {
        val row = Preference(root.context)
        row.setOnPreferenceClickListener {
            // The items are built at click time, and the one whose value equals current is marked;
            // nothing is marked when current is null or not among the choices.
            val items = choices.map { (value, label) -> MenuItem2(value, label, null, value == current) }
            Brand.showSideMenu(requireActivity(), title, items, null, object : Transformer {
                // The side menu passes back the picked MenuItem2, and only its key reaches onPick.
                override fun invoke(value: Any?): Any? = onPick((value as MenuItem2).key)
            })
            true
        }
        // The summary is the label of the current value, or the raw value when no label matches:
        // with the choice ("5", "5 s") and current "5" it shows "5 s".
        addRow(root, row, key, title, choices.firstOrNull { it.first == current }?.second ?: current)
    }

    /** A row showing a text value; a click opens the text prompt. */
    private fun textRow(root: PreferenceScreen, key: String, title: String, current: String?, onDone: (String) -> Any?) {
        val row = Preference(root.context)
        row.setOnPreferenceClickListener {
            // The prompt opens with the current text, or empty text for null, and takes plain text
            // input.
            Brand.showTextPrompt(requireActivity(), title, current.orEmpty(), "", InputType.TYPE_CLASS_TEXT, object : Transformer {
                override fun invoke(value: Any?): Any? = onDone(value as String)
            })
            true
        }
        // An empty value shows no summary, the same as null.
        addRow(root, row, key, title, current?.takeIf { it.isNotEmpty() })
    }

    /**
     * The clicked Preference is passed to onClick, so a handler can change its summary. The result
     * of onClick is ignored, and the click always counts as handled.
     */
    private fun actionRow(root: PreferenceScreen, key: String, title: String, summary: String?, onClick: (Preference) -> Any?) {
        val row = Preference(root.context)
        row.setOnPreferenceClickListener {
            onClick(it)
            true
        }
        addRow(root, row, key, title, summary)
    }

    private fun navigationRow(root: PreferenceScreen, key: String, title: String, kind: Int) =
        actionRow(root, key, title, null) { NavigationAction(this, kind.toByte()).b() }

    /** Writes the settings through update, which maps the stored settings to the new ones. */
    fun applySettings(update: Transformer) {
        // Runs in the application's scope, so the update finishes even if the screen closes first.
        // The rows change only when the settings flow emits the new values.
        app().scope.launch { appComponent().components.updateSettings(update) }
    }

    /** Runs block while this screen's view exists. */
    fun launchTask(block: suspend CoroutineScope.() -> Any?): Job =
        viewLifecycleOwner.lifecycleScope.launch { block() }

    /** The settings the rows were built from, under the name the home-screen task reads. */
    val currentSettings: AppSettings get() = settings

    /** Asks the launcher to make a home-screen channel browsable; the answer refreshes the rows. */
    @JvmField
    val channelRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshSettings() }

    /** The backup file picked for a restore is read and offered (BackupIoTask mode 0). */
    @JvmField
    val pickBackupLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) launchSuspend(BackupIoTask(this, uri, null, 0))
        }

    /** The log is written to the document the user created (BackupIoTask mode 1). */
    private val exportLogLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            if (uri != null) launchSuspend(BackupIoTask(this, uri, null, 1))
        }

    /** The folder picked for recordings keeps its grant across restarts. */
    private val recordingFolderLauncher: ActivityResultLauncher<Uri?> =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            if (uri != null) {
                // Both read and write grants are made persistable, so the stored folder URI can
                // still be used after a restart.
                requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                applySettings(settingsCopy { it.copy(recordingFolderUri = uri.toString()) })
                refreshSettings()
            }
        }

    /**
     * Adapts a function on AppSettings to the Transformer that applySettings takes, casting the
     * value it receives to AppSettings.
     */
    private fun settingsCopy(change: (AppSettings) -> Options) = object : Transformer {
        override fun invoke(value: Any?): Any? = change(value as AppSettings)
    }

    /** The passphrase of the backup waiting for its document. */
    private var pendingPassphrase: String? = null

    private val createBackupLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
            if (uri != null) writeBackup(uri, pendingPassphrase)
            // The passphrase is cleared whether or not a document was created, so a cancelled
            // picker does not leave it for the next backup.
            pendingPassphrase = null
        }

    /** True when some app can pick a document to open. */
    fun hasFilePicker(): Boolean =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            .resolveActivity(requireContext().packageManager) != null

    /** The app's folder [name] on external storage (internal storage when there is none), created if missing. */
    fun backupDir(name: String): File {
        val context = requireContext()
        // getExternalFilesDir returns null when shared storage is unavailable, and then the app's
        // internal files folder is used; mkdirs does nothing when the folder already exists.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, name)
        dir.mkdirs()
        return dir
    }

    /** Writes a backup, its credentials encrypted with [passphrase] when one is given. */
    fun startBackup(passphrase: String?) {
        // The name carries the local time to the minute, formatted with Locale.US so that the
        // digits stay ASCII whatever the device language.
        val name = "fenrevel-backup-" + SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Date()) + ".json"
        // With a document picker, the passphrase waits in pendingPassphrase until
        // createBackupLauncher returns. Without one, the backup is written straight to the
        // "backups" folder from backupDir.
        if (hasFilePicker()) {
            pendingPassphrase = passphrase
            createBackupLauncher.launch(name)
        } else {
            writeBackup(Uri.fromFile(File(backupDir("backups"), name)), passphrase)
        }
    }

    private fun writeBackup(uri: Uri, passphrase: String?) {
        // The export runs in the view scope, so it is cancelled if the screen closes before it
        // ends.
        launchTask { BackupWriter().exportBackup(this@SettingsFragment, uri, passphrase) }
    }

    /** Stores a home-screen setting, then publishes the home-screen channels; [stage] names the channel to ask for. */
    fun syncHomeScreen(stage: RestoreStage?, update: Transformer) {
        // The application object is fetched before the coroutine starts. The publishing step runs
        // only after updateSettings has returned.
        val app = app()
        launchTask {
            appComponent().components.updateSettings(update)
            RestoreBackupCoroutine(app, stage, this@SettingsFragment, HomeScreenPublisher.getInstance(app)) { refreshSettings() }.run()
        }
    }

    /** The channels' rows show whether each is published, so the screen is rebuilt. */
    fun updateChannelSummaries() = refreshSettings()

    /**
     * A long toast; showToast below uses a short one. Both throw if the fragment is detached,
     * because requireContext does.
     */
    fun showHint(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    /** Runs a task object that takes only its (unused) continuation, such as BackupIoTask, while the view exists. */
    @JvmName("launchTask")
    fun launchSuspend(task: Function1<Any?, Any?>): Job =
        viewLifecycleOwner.lifecycleScope.launch { task.invoke(null) }

    /** Runs block in the application's scope, so it finishes even when the screen closes. */
    fun launchTaskOnApp(block: suspend CoroutineScope.() -> Any?): Job =
        app().scope.launch { block() }

    fun showToast(text: CharSequence) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posts action to the activity's UI thread; requireActivity throws when the fragment is
     * detached.
     */
    fun runOnUi(action: Runnable) {
        requireActivity().runOnUiThread(action)
    }

    fun showOnUiThread(action: Runnable) = runOnUi(action)

    fun hostActivity(): FragmentActivity = requireActivity()

    fun hostContext(): Context = requireContext()

    /**
     * Casts the application context to the app's Application class.
     */
    fun app(): FenreVelApp = requireContext().applicationContext as FenreVelApp

    /**
     * The component graph is looked up from the context on every call instead of being kept in a
     * field.
     */
    fun appComponent(): AppComponent = AppComponent.getDataGraph(requireContext())

    fun viewScope(): LifecycleOwner = viewLifecycleOwner

    // The same parts under the short names some callers use.
    fun U(): Context = requireContext()

    fun owner(): FenreVelApp = app()

    fun S(): FragmentActivity = requireActivity()

    companion object {
        /** The keys of the rows in order: a change means the screen is rebuilt. */
        @JvmStatic
        fun layoutKey(states: PreferenceStates): String = states.items().joinToString("|") { it.key }

        @JvmStatic
        fun summaryOf(state: PreferenceState): CharSequence? = state.summary

        /** Opens screen (with its row id and context) on top of fragment's screen. */
        @JvmStatic
        fun openScreen(fragment: SettingsFragment, screen: String, id: Long, arg: String?, defaults: Int) {
            // The new fragment replaces the current one in the container that holds this
            // fragment's view, or in android.R.id.content when there is no view or parent. The
            // transaction goes on the back stack under the screen's name. For example, defaults 6
            // stores only the screen name, while defaults 0 also stores the id and the context.
            val next = SettingsFragment()
            next.arguments = Bundle().apply {
                putString("screen", screen)
                // Bit 2 leaves the id out, bit 4 the context, as Kotlin's default arguments do.
                if (defaults and 2 == 0) putLong("id", id)
                if (defaults and 4 == 0) putString("arg", arg)
            }
            val container = (fragment.view?.parent as? View)?.id ?: android.R.id.content
            fragment.parentFragmentManager.beginTransaction()
                .replace(container, next)
                .addToBackStack(screen)
                .commit()
        }

        // The same call under the JVM name openScreen$default; openScreen reads the defaults bits
        // itself.
        @JvmStatic
        @JvmName("openScreen\$default")
        fun openScreenDefault(fragment: SettingsFragment, screen: String, id: Long, arg: String?, defaults: Int) =
            openScreen(fragment, screen, id, arg, defaults)

        /** A count with grouping separators, e.g. 12345 as "12,345". */
        @JvmStatic
        fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count.toLong())
    }
}
