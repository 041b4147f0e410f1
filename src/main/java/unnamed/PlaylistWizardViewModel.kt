package unnamed

import android.app.Application
import com.fenrevel.player.FenreVelApp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ChannelEntry2 as ChannelEntry
import unnamed.ChannelListPosition as Pair2

class PlaylistWizardViewModel(
    application: Application,
) : BaseViewModel(application) {
    val repository: AppComponent = (application as FenreVelApp).getGraph()
    val playbackController: PlaybackController = PlaybackController(application, repository.httpClient, PlayerSettings())
    /** The same controller, as the menu actions read it. */
    @JvmField
    val playlistsStore: PlaybackController = playbackController
    /** The track menu's pick (SwitchContinuation kind 14). */
    @JvmField
    val selected: TrackChoice = TrackChoice(playbackController)

    val stateFlow = MutableStateFlow<ChannelEntry?>(null)
    @JvmField
    val stateFlowPublic: ReadOnlyFlow<ChannelEntry?> = ReadOnlyFlow(stateFlow)
    val itemsFlow = MutableStateFlow<ChannelEntry?>(null)
    val itemsFlowPublic: StateFlow<ChannelEntry?> = itemsFlow.asStateFlow()
    /** The channel list being played (a field: the Java callers read it directly). */
    @JvmField
    var items: List<ChannelItemRow> = emptyList()
    var cache: AppSettings = AppSettings()
    var pendingState: Pair2? = null
    var lastSelectionTime = 0L
    var lastUpdateTime = 0L
    var resumeHandled = false

    var selectionJob: Job? = null

    /** The sleep timer's deadline in ms, 0 when no timer is set. */
    @JvmField var retryCount = 0L
    var sleepUntil: Long
        get() = retryCount
        set(value) {
            retryCount = value
        }

    /** Set when onStop stopped a live session, so the next start restores it. */
    var stoppedInBackground = false

    /** The live list and index put aside while another screen is shown. */
    var parkedChannel: Pair<List<ChannelItemRow>, Int>? = null

    companion object {
        @JvmStatic
        fun selectItem(vm: PlaylistWizardViewModel, wv: ChannelItemRow, item: Programme) = vm.selectItem(wv, item)
    }

    fun selectItem(wv: ChannelItemRow, item: Programme) {
        // When the row is not in the list, pos is -1 and applySelection falls back to index 0.
        val pos = items.indexOfFirst { it.key() == wv.key() }
        applySelection(wv, item, items, pos)
    }

    init {
        viewModelScope.launch {
            repository
                .settings
                .collect { s -> cache = s }
        }
    }

    // --- Playback controls ---

    fun applySelection(wv: ChannelItemRow, epgItem: Programme, allItems: List<ChannelItemRow>, pos: Int) {
        // Watch time is reported before the state changes, so it counts toward the channel that
        // was playing.
        reportWatchTime()
        items = allItems
        val ns =
            ChannelEntry(
                row = wv,
                index = if (pos >= 0) pos else 0,
                programme = epgItem,
            )
        stateFlow.value = ns
        viewModelScope.launch {
            // The programme plays from the channel's archive, with the live stream's user agent.
            resolveStream(wv, wv.channel.userAgent)?.let { live ->
                runCatching { PlaylistResolver(repository.playlists).resolve(wv.channel, epgItem) }
                    .onSuccess { startPlayback(live.copy(url = it.url, live = false)) }
                    .onFailure { stateFlow.value = stateFlow.value?.copy(error = it.message) }
            }
        }
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch { loadSchedule(wv) }
    }

    /** Puts the programme airing now on [wv] and the next one into the shown session. */
    private suspend fun loadSchedule(wv: ChannelItemRow) {
        val epgId = wv.channel.epgId ?: return
        val now = System.currentTimeMillis()
        val list = repository.epgRepository.programmesFor(listOf(epgId), now - 86400000L, now + 86400000L)[epgId].orEmpty()
        val current = list.firstOrNull { it.startMs <= now && it.endMs > now }
        val next = list.firstOrNull { it.startMs >= (current?.endMs ?: now) }
        val cur = stateFlow.value ?: return
        if (cur.row.key() == wv.key()) stateFlow.value = cur.copy(position = current, next = next)
    }

    fun refreshState() {
        // Reselecting the current index and then clearing the programme leaves a ChannelEntry with
        // no programme.
        val cur = stateFlow.value ?: return
        selectIndex(cur.index, items)
        val fresh = stateFlow.value
        stateFlow.value = fresh?.copy(programme = null)
    }

    suspend fun resolveStream(wv: ChannelItemRow, userAgent: String?): StreamRequest? {
        val channel = wv.channel
        val key = channel.sourceKey
        // Without a sourceKey the channel plays from the default source with its own user agent.
        if (key == null) {
            return repository.epgRepository.resolveSource(DefaultSource, userAgent)
        }
        val playlistId = channel.playlistId
        val account =
            repository.epgRepository
                .getAccounts()
                .firstOrNull { !it.disabled && it.id == playlistId }
        // An account set to "DEFAULT" keeps the given user agent
        val accountAgent = account?.userAgent?.takeUnless { it == "DEFAULT" }
        return repository.epgRepository.resolveSource(AccountSource(playlistId, key), accountAgent ?: userAgent)
    }

    /** [selectIndex] under the name the channel pick (DispatchTask2 kind 10) calls. */
    fun update(index: Int, allItems: List<ChannelItemRow>) = selectIndex(index, allItems)

    /** [selectIndex] under the name the overlay's channel pick (OverlayClickHandler) calls. */
    fun selectChannel(index: Int, allItems: List<ChannelItemRow>) = selectIndex(index, allItems)

    fun selectIndex(index: Int, allItems: List<ChannelItemRow>) {
        val wv = allItems.getOrNull(index) ?: return
        val cur = stateFlow.value
        // For the same row with no error and a player neither in ERROR nor IDLE, only the index
        // and list change and playback continues.
        if (cur != null && cur.error == null && cur.row.key() == wv.key()) {
            val ps = playbackController.playbackState.playbackStateFlow.value.state.name
            if (ps != "ERROR" && ps != "IDLE") {
                items = allItems
                stateFlow.value = cur.copy(index = index)
                return
            }
        }
        reportWatchTime()
        if (cur != null) {
            // The previous list and index are kept before the list is replaced.
            pendingState =
                Pair2(items = items, index = cur.index)
        }
        items = allItems
        val ns =
            ChannelEntry(
                row = wv,
                index = index,
            )
        stateFlow.value = ns
        viewModelScope.launch {
            resolveStream(wv, wv.channel.userAgent)?.let { startPlayback(it) }
        }
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch { loadSchedule(wv) }
    }

    fun moveSelection(offset: Int): ChannelItemRow? {
        val cur = stateFlow.value ?: return null
        if (items.isEmpty()) return null
        var candidate = cur.index
        repeat(items.size) {
            // Adding items.size keeps small negative offsets in range: with 5 items, index 0 and
            // offset -1, (0 - 1 + 5) % 5 = 4. Hidden rows are skipped unless the lock is open; if
            // every row is hidden the result is null.
            candidate = (candidate + offset + items.size) % items.size
            if (!items[candidate].hidden || repository.lockManager.isUnlocked()) {
                selectIndex(candidate, items)
                return items[candidate]
            }
        }
        return null
    }

    // --- Resume ---

    var pendingItem: Pair2? = null
    /** The sleep timer's job (MainActivityAction sets and cancels it). */
    @JvmField
    var playbackJob: Job? = null

    suspend fun autoPlayChannel(): ChannelItemRow? {
        val settings = repository.settings.first()
        if (!settings.resumeLastChannel) {
            return null
        }
        val channelKey =
            repository.profiles.activeProfileFlag()
                ?: settings.lastChannelRef.takeUnless {
                    it.isBlank() || repository.profiles.currentProfileId() != 1L
                }
                ?: return null
        val wv = repository.epgRepository.lookupChannel(channelKey)
        if (wv == null || wv.hidden) return null
        val selected = listOf(wv)
        // A one-item list, so moving the selection stays on this channel.
        selectIndex(0, selected)
        viewModelScope.launch {
            resolveStream(wv, wv.channel.userAgent)?.let { startPlayback(it) }
        }
        return wv
    }

    // --- Watch time ---

    fun reportWatchTime() {
        val value = stateFlow.value
        // A lastSelectionTime of 0 means nothing is being timed; resetting it stops the same view
        // being reported twice.
        if (value != null && lastSelectionTime != 0L) {
            val elapsed = System.currentTimeMillis() - lastSelectionTime
            lastSelectionTime = 0L
            // Only views longer than ten seconds are reported
            if (elapsed > 10000L) {
                viewModelScope.launch {
                    repository.watchHistoryDao.insert(value, elapsed)
                }
            }
        }
    }

    /** The playlists; a channel takes its playlist's user agent unless that is "DEFAULT". */
    private suspend fun EpgRepository2.getAccounts(): List<AccountRecord> =
        withContext(Dispatchers.IO) { database.channelDao().getAll() }

    private val AccountRecord.disabled: Boolean get() = !enabled

    /**
     * The stream of the channel [source] names, resolved through its playlist's source (Stalker
     * links are created then); the default source names no channel, so nothing plays.
     */
    private suspend fun EpgRepository2.resolveSource(source: ChannelSource, userAgent: String?): StreamRequest? {
        val account = source as? AccountSource ?: return null
        val row = lookupChannel("${account.playlistId}:${account.key}") ?: return null
        val channel = row.channel
        val resolved = repository.catalog.resolve(if (userAgent == null) channel else channel.copy(userAgent = userAgent))
        // The channel's or playlist's user agent, else the defaultUserAgent setting.
        val agent = resolved.userAgent?.ifBlank { null } ?: repository.settings.first().defaultUserAgent.ifBlank { null }
        return StreamRequest(resolved.url, true, channel.name, channel.logoUrl, agent, resolved.referrer)
    }

    fun startPlayback(uc: StreamRequest) {
        // Timing starts when playback starts, not when the row is selected.
        lastSelectionTime = System.currentTimeMillis()
        val controller = playbackController
        val p = controller.getPlayer()
        // Every new stream starts at volume level 1.
        p.volume = 1f
        // A live stream plays at normal speed: a speed chosen for catch-up stays behind with it.
        if (uc.live) p.setPlaybackSpeed(1f)
        val url = uc.url
        controller.play(
            PlaybackStateInternal(
                url = url,
                live = uc.live,
                title = uc.title,
                logo = uc.logo,
                streamType = deriveStreamType(url),
                userAgent = uc.userAgent,
                referrer = uc.referrer,
            ),
        )
    }

    fun release() {
        reportWatchTime()
        playbackController.releaseEngine()
        stateFlow.value = null
    }

    fun stopPlayback() = release()

    /** Leaves catch-up: the shown channel plays its live stream again. */
    fun returnToLive() {
        val cur = stateFlow.value ?: return
        reportWatchTime()
        stateFlow.value = cur.copy(programme = null)
        viewModelScope.launch {
            resolveStream(cur.row, cur.row.channel.userAgent)?.let { startPlayback(it) }
        }
    }

    /** Stores the shown channel as the active profile's last channel, which the next start resumes. */
    fun rememberPosition() {
        val cur = stateFlow.value ?: return
        val profileId = repository.profiles.currentProfileId()
        viewModelScope.launch(Dispatchers.IO) {
            nj1.J(repository.db.historyDao().db, false, true, SqlOperation(profileId, cur.row.ref(), 7.toByte()))
            // The default profile keeps its last channel in the settings, where autoPlayChannel reads it.
            if (profileId == 1L) repository.components.updateSettings(object : Transformer {
                override fun invoke(value: Any?): Any? = (value as AppSettings).copy(lastChannelRef = cur.row.ref())
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        reportWatchTime()
        playbackController.release()
    }

}
