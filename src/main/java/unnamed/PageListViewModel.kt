package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.util.LruCache
import androidx.lifecycle.viewModelScope
import com.fenrevel.player.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PageListViewModel(
    application: Application
) : BaseViewModel(application) {
    var errorTask: ErrorHandlingTask? = null

    /** The application, as a field for the guide grid's image loads. */
    @JvmField
    val application: Application = application

    val repository: AppComponent = appComponent(application).repository()

    private val _itemsState = MutableStateFlow<List<CategoryItem>>(emptyList())
    val items: StateFlow<List<CategoryItem>> = _itemsState.asStateFlow()

    private val _categoryState = MutableStateFlow<ChannelCategory>(AllCategory)
    val category: StateFlow<ChannelCategory> = _categoryState.asStateFlow()

    /** The selected category; the guide's group picker writes it and then reloads. */
    @JvmField
    val categoryState: lt2 = StateCell(_categoryState)

    /** A channel the guide should focus when it is shown again; null when there is none. */
    @JvmField
    val pendingFocus = MutableStateFlow<ChannelItemRow?>(null)

    private val _pageState = MutableStateFlow<List<ChannelItemRow>?>(null)
    val pages: StateFlow<List<ChannelItemRow>?> = _pageState.asStateFlow()

    private val _refreshCounter = MutableStateFlow(0)
    val refreshCount: StateFlow<Int> = _refreshCounter.asStateFlow()

    private val pageCache: MutableMap<Int, List<ChannelItemRow>> = HashMap()
    private val itemCache: MutableMap<ChannelCategory, List<ChannelGroup>> = HashMap()
    @JvmField
    val thumbnailCache = LruCache<String, Bitmap>(240)
    @JvmField
    val pendingKeys = HashSet<String>()

    /** The logo loads' names for the logo cache, the in-flight urls and the redraw counter. */
    @JvmField
    val n = thumbnailCache
    @JvmField
    val o = pendingKeys

    /** Programmes loaded for the guide grid, by EPG id, and the span loaded for each. */
    @JvmField
    val fill = HashMap<String, List<Programme>>()
    @JvmField
    val windows = HashMap<String, EpgWindow>()

    /** Bumped after each load into [fill], so the grid redraws. */
    val version = MutableStateFlow(0)
    @JvmField
    val j: lt2 = StateCell(version)

    /** The running EPG load of the grid, cancelled when a new one starts. */
    @JvmField
    var source: Job? = null

    private val _errorState = MutableStateFlow<String?>(null)

    /** The guide's groups: the distinct group titles of all channels, in channel order. */
    @JvmField
    val groups = MutableStateFlow<List<ChannelGroup>>(emptyList())

    /** The guide's rows for the selected category; null until the first load. */
    @JvmField
    val rows = MutableStateFlow<List<ChannelItemRow>?>(null)

    /** False when no playlist exists, so the guide shows its welcome panel instead of the grid. */
    @JvmField
    val hasPlaylists = MutableStateFlow(true)

    init {
        viewModelScope.launch {
            // A StateFlow hands over its current value on collect, so this clears the caches once
            // at start, then once per distinct new item list.
            items.collect {
                invalidate()
            }
        }
        viewModelScope.launch {
            pages.collect { list ->
                if (list == null) return@collect
                rows.value = list
            }
        }
    }

    @JvmField
    var currentSource: String = "DEFAULT"

    fun invalidate() {
        pageCache.clear()
        itemCache.clear()
        // Always incrementing gives a new value each time, so collectors of refreshCount see every
        // refresh.
        _refreshCounter.value = _refreshCounter.value + 1
    }

    private var loadJob: Job? = null

    fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadPage(isInitialLoad = true)
        }
    }

    /** Loads the selected category again. */
    fun refresh() = reload()

    /** The selected category. */
    val selection: StateFlow<ChannelCategory> get() = category

    /** Empties the shown channel list and its cached pages. */
    fun clear() {
        pageCache.clear()
        _pageState.value = null
    }

    fun load(isInitialLoad: Boolean) {
        viewModelScope.launch { loadPage(isInitialLoad) }
    }

    /** Drops every cache, the grid's loaded programmes included, before a fresh load. */
    fun reset() {
        fill.clear()
        windows.clear()
        invalidate()
    }

    /** After groups changed: drops the cached pages and groups and loads again. */
    fun flush() {
        invalidate()
        reload()
    }

    /** The graph's settings store is the graph itself: it holds the settings flow. */
    private val AppComponent.settingsStore: AppComponent get() = this

    /**
     * The active profile's channels of [category] in the [source] order (a channel sort key such as
     * "DEFAULT", "NAME" or "MANUAL"), hidden ones left out; a [limit] of -1 takes them all.
     */
    private suspend fun ChannelDao.getChannels(category: ChannelCategory, source: String, limit: Int = -1): List<ChannelItemRow> {
        val playlistId = (category as? PlaylistCategory)?.playlistId ?: 0L
        val group = (category as? ChannelGroup)?.takeIf { it.id != ALL && it.id != FAVORITES }?.name
        val settings = repository.settings.first()
        repository.epgRepository.nameRules = NameCleanupRules(settings.namePrefixesToRemove.names(), settings.nameSuffixesToRemove.names())
        val favorites = if ((category as? ChannelGroup)?.id == FAVORITES) repository.db.tagDao().tagsOfType(repository.profiles.currentProfileId(), "CHANNEL").keys else null
        // Grouped by playlist, the whole list follows the playlists' order first.
        val positions = if (settings.groupAllByPlaylist && playlistId == 0L && group == null) repository.playlists.getAll().associate { it.id to it.position } else emptyMap()
        // A group sorted from its menu keeps its own order.
        val sort = group?.let { name -> fetchChannels(true).firstOrNull { it.name == name }?.sortOrder } ?: source
        return query(repository.profiles.currentProfileId(), playlistId, group, sort, limit, false, emptyList())
            .filter { favorites == null || (it.channel.playlistId to it.channel.sourceKey) in favorites }
            .sortedBy { positions[it.channel.playlistId] ?: 0 }
            .map { it.channel.copy(name = repository.epgRepository.buildProgram(it, ProgramScope.CHANNEL).name).toRow(it.isBlocked) }
    }

    /** The comma-separated name parts of a naming rule setting. */
    private fun String?.names(): List<String> = orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    suspend fun loadPage(isInitialLoad: Boolean) {
        var source = repository.settingsStore.settings.first().source

        // A playlist category may override the configured source unless it uses "DEFAULT"
        val selected = _categoryState.value
        val playlist = if (selected is PlaylistCategory) {
            // With no matching item, playlist stays null and the configured source is kept.
            _itemsState.value.firstOrNull { it.category == selected }?.playlist
        } else {
            null
        }
        val playlistSource = playlist?.source
        if (playlistSource != null && playlistSource != "DEFAULT") {
            source = playlistSource
        }
        currentSource = source
        hasPlaylists.value = repository.playlists.getAll().isNotEmpty()
        // The stored groups with the profile's flags, so that the group menu can change them.
        // The "All channels" and "Favourites" entries lead the list where the settings show them.
        val settings = repository.settings.first()
        groups.value = listOfNotNull(ChannelGroup(ALL, application.getString(R.string.guide_all_channels), null).takeIf { settings.showAllChannels },
            ChannelGroup(FAVORITES, application.getString(R.string.home_row_favorites), null).takeIf { settings.showFavoritesCategory }) +
            fetchChannels(false).map { ChannelGroup(it.name, it.name, it) }

        // For the "all" category the first chunk is shown early; the full list follows if it was filled
        if (isInitialLoad && _categoryState.value == AllCategory) {
            val firstPage = repository.channelDao.getChannels(_categoryState.value, currentSource, limit = 150)
            _pageState.value = firstPage
            _refreshCounter.value = _refreshCounter.value + 1
            // Fewer than 150 rows means the first chunk already holds the whole list, so the full
            // query is skipped; exactly 150 may mean more rows exist.
            if (firstPage.size < 150) {
                return
            }
        }

        // Non-initial loads and other categories take only this full query.
        _pageState.value = repository.channelDao.getChannels(_categoryState.value, currentSource)
        _refreshCounter.value = _refreshCounter.value + 1
    }
}

/** Ids of the group list's "All channels" and "Favourites" entries; no channel group is named so. */
private const val ALL = "\u0000all"
private const val FAVORITES = "\u0000favorites"

/** An [lt2] over a typed state flow: Java callers read it and set it through d. */
@Suppress("UNCHECKED_CAST")
private class StateCell(flow: MutableStateFlow<*>) : lt2, MutableStateFlow<Any?> by (flow as MutableStateFlow<Any?>) {
    override fun d(expect: Any?, update: Any?): Boolean =
        if (expect == null) { value = update; true } else compareAndSet(expect, update)
}

/** The guide row of a stored channel with its lock mark; favourite and hidden marks are not part of the channels table. */
private fun Channel.toRow(locked: Boolean): ChannelItemRow {
    val catchup = catchupType?.let { type ->
        CatchupType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) }?.let { CatchupSettings(it, catchupDays, catchupSource) }
    }
    val key = ChannelKey(playlistId, sourceKey, name, streamUrl, number, groupTitle, logoUrl, userData ?: epgId, epgName,
        catchup, userAgent, referrer, position, updatedAt)
    return ChannelItemRow(key, false, locked, false)
}
