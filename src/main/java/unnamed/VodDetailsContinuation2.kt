/*
 * Runs one of two coroutine bodies, chosen by mode; the constructor sets the mode and decides what
 * the shared fields hold. Mode 0 resolves a PlaybackSource for the item and episode, reads the
 * playback preference and the settings, then starts the intent from PlayerIntents.create. Mode 1
 * handles a menu action: "list" checks and calls toggleList on the current and target library
 * lists, "forget" runs a ListEntryStatement for each of the item's entries in those two lists
 * under the active profile, and any other action skips to the refresh. Mode 1 then reloads or
 * reselects the browse fragment's category.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine body with two modes: mode 0 resolves a playback source and opens the player,
 * mode 1 applies a list action ("list" or "forget") and refreshes the browse fragment.
 */
class VodDetailsContinuation2 : gx2, bu0 {
    /**
     * Both modes share these fields. source, target and owner hold the activity, item and episode
     * in mode 0, but the container, target list key and fragment in mode 1. container, cursor,
     * subject, value, flag and text also carry values across suspensions, and their meaning
     * depends on mode and label.
     */
    @JvmField var container: AppContainer? = null
    /**
     * Mode 0 uses labels 0 to 2 and mode 1 uses 0 to 7; n throws on any other value for its mode.
     */
    @JvmField var label: Byte = 0
    @JvmField var cursor: Any? = null
    @JvmField val mode: Byte
    @JvmField val source: Any?
    @JvmField val target: Any?
    @JvmField val owner: Any?
    @JvmField var text: String? = null
    @JvmField var subject: Any? = null
    @JvmField var key: Any? = null
    @JvmField var value: Any? = null
    @JvmField var flag: Boolean = false

    /**
     * In mode 1, removeOnly stays in flag and affects only the target-list step of the "list"
     * action.
     */
    constructor(
        action: MenuAction,
        appContainer: AppContainer,
        itemId: String,
        currentList: String,
        targetList: String,
        removeOnly: Boolean,
        fragment: VodBrowseFragment,
        completion: xx,
    ) : super(2, completion) {
        mode = 1
        subject = action
        source = appContainer
        key = itemId
        value = currentList
        target = targetList
        flag = removeOnly
        owner = fragment
    }

    constructor(
        activity: VodDetailsActivity,
        item: VodItem,
        episode: VodEpisode,
        text: String,
        completion: xx,
    ) : super(2, completion) {
        mode = 0
        source = activity
        target = item
        owner = episode
        this.text = text
    }

    /**
     * Both modes start alike: a fresh instance is built by l and run from label 0 with Unit.
     */
    override fun h(scope: Any?, completion: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as xx
        return when (mode.toInt()) {
            0 -> (l(continuation, coroutineScope) as VodDetailsContinuation2).n(unit)
            else -> (l(continuation, coroutineScope) as VodDetailsContinuation2).n(unit)
        }
    }

    /**
     * Reads only fields that the chosen mode never reassigns while running, so calling l part-way
     * through still rebuilds the original arguments.
     */
    override fun l(completion: xx, value: Any?): xx {
        val mode = this.mode
        val owner = this.owner
        val target = this.target
        val source = this.source
        return when (mode.toInt()) {
            0 -> VodDetailsContinuation2(source as VodDetailsActivity, target as VodItem, owner as VodEpisode, text as String, completion)
            else -> VodDetailsContinuation2(
                subject as MenuAction,
                source as AppContainer,
                key as String,
                this.value as String,
                target as String,
                flag,
                owner as VodBrowseFragment,
                completion,
            )
        }
    }

    override fun n(result: Any?): Any? {
        val mode = this.mode
        val suspended: Any = COROUTINE_SUSPENDED
        val unit = Unit
        when (mode.toInt()) {
            0 -> {
                var activity = source as VodDetailsActivity
                val state = this.label.toInt()
                val enabled: Boolean
                val playback: PlaybackSource
                val launchFrom: VodDetailsActivity
                val settings: Any?
                if (state == 2) {
                    enabled = this.flag
                    playback = this.value as PlaybackSource
                    launchFrom = this.subject as VodDetailsActivity
                    activity = this.cursor as VodDetailsActivity
                    zr0.Q(result)
                    settings = result
                } else {
                    val appContainer: AppContainer
                    val resolved: Any?
                    if (state == 1) {
                        appContainer = this.container as AppContainer
                        zr0.Q(result)
                        resolved = result
                    } else if (state == 0) {
                        zr0.Q(result)
                        appContainer = ContextUtils.appContainer(activity)
                        val repository = appContainer.playback()
                        val item = target as VodItem
                        val episode = owner as VodEpisode
                        val text = this.text
                        val playbackKey = PlaybackKeys.keyFor(item, episode)
                        this.container = appContainer
                        this.label = 1
                        resolved = repository.resolve(item, episode, text, playbackKey, this)
                        if (resolved === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    playback = resolved as PlaybackSource
                    // The preference is read from preferenceState only after the source is
                    // resolved.
                    enabled = appContainer.playback().preferenceState().value as Boolean
                    val store = appContainer.settingsStore
                    // The container is dropped, and the activity, source and preference are moved
                    // into cursor, subject, value and flag so that state 2 can restore them.
                    this.container = null
                    this.cursor = activity
                    this.subject = activity
                    this.value = playback
                    this.flag = enabled
                    this.label = 2
                    settings = uj.h(store.settings as Flow<Any?>, this)
                    if (settings === suspended) {
                        return suspended
                    }
                    launchFrom = activity
                }
                // activity and launchFrom are the same object on both paths; settings must be an
                // AppSettings or the cast throws.
                ContextUtils.startIntent(activity, PlayerIntents.create(launchFrom, playback, enabled, settings as AppSettings))
                return unit
            }

            else -> {
                // itemId and appContainer start from key and source, and are replaced from text
                // and container only on a label 6 resume.
                val targetList = target as String
                val currentList = this.value as String
                val fragment = owner as VodBrowseFragment
                var itemId = this.key as String
                var appContainer = source as AppContainer
                var remaining: Iterator<*>? = null
                // The nested run blocks serve as jump targets: returning from one skips the rest
                // of that block, so each resume label rejoins the flow at its step. Label 3, for
                // instance, leaves toggleTarget and goes on to the removeOnly check.
                run finish@{
                    run loop@{
                        var entries: Any? = null
                        run filter@{
                            var inTargetList: Any? = null
                            run toggleTarget@{
                                run checkTarget@{
                                    var inCurrentList: Any? = null
                                    when (this.label.toInt()) {
                                        0 -> {
                                            zr0.Q(result)
                                            // The action comparison is an exact string match, so a
                                            // different spelling or letter case counts as another
                                            // action.
                                            val action = (subject as MenuAction).action
                                            if (action == "list") {
                                                val library = appContainer.library
                                                this.label = 1
                                                inCurrentList = library.isInList(itemId, currentList, this)
                                                if (inCurrentList === suspended) {
                                                    return suspended
                                                }
                                            } else if (action == "forget") {
                                                val library = appContainer.library
                                                val ids = listOf(itemId)
                                                this.label = 5
                                                // A suspended findEntries resumes at label 5 with
                                                // result as the entries; an immediate result jumps
                                                // straight to the filter.
                                                entries = library.findEntries(ids, 2000, this)
                                                if (entries === suspended) {
                                                    return suspended
                                                }
                                                return@filter
                                            } else {
                                                return@finish
                                            }
                                        }

                                        1 -> {
                                            zr0.Q(result)
                                            inCurrentList = result
                                        }

                                        2 -> {
                                            zr0.Q(result)
                                            return@checkTarget
                                        }

                                        3 -> {
                                            zr0.Q(result)
                                            inTargetList = result
                                            return@toggleTarget
                                        }

                                        4 -> {
                                            zr0.Q(result)
                                            return@finish
                                        }

                                        5 -> {
                                            zr0.Q(result)
                                            entries = result
                                            return@filter
                                        }

                                        6 -> {
                                            remaining = this.cursor as Iterator<*>
                                            itemId = this.text as String
                                            appContainer = this.container as AppContainer
                                            zr0.Q(result)
                                            return@loop
                                        }

                                        7 -> {
                                            zr0.Q(result)
                                            return unit
                                        }

                                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                    }
                                    // toggleList is called on the current list only when the item
                                    // is in it (label 2); the target list is checked either way
                                    // (label 3).
                                    if (inCurrentList as Boolean) {
                                        val library = appContainer.library
                                        this.label = 2
                                        if (library.toggleList(itemId, currentList, this) === suspended) {
                                            return suspended
                                        }
                                    }
                                }
                                val library = appContainer.library
                                this.label = 3
                                inTargetList = library.isInList(itemId, targetList, this)
                                if (inTargetList === suspended) {
                                    return suspended
                                }
                            }
                            // Only removal is wanted when the item is not in the target list yet.
                            if (!(inTargetList as Boolean) && this.flag) {
                                return@finish
                            }
                            // Cases: if the item is in the target list, toggleList runs whatever
                            // removeOnly is; if it is absent and removeOnly is false, toggleList
                            // runs; if it is absent and removeOnly is true, nothing runs. Label 4
                            // then resumes straight into the refresh.
                            val library = appContainer.library
                            this.label = 4
                            if (library.toggleList(itemId, targetList, this) === suspended) {
                                return suspended
                            }
                            return@finish
                        }
                        // Only entries whose listKey is the target or current list survive, so the
                        // item's entries in other lists are not touched.
                        val matching = ArrayList<Any?>()
                        for (entry in entries as Iterable<*>) {
                            val listEntry = entry as ListEntry
                            if (listEntry.listKey != targetList && listEntry.listKey != currentList) {
                                continue
                            }
                            matching.add(entry)
                        }
                        remaining = matching.iterator()
                    }
                    // Before each statement the container, itemId and iterator are saved and label
                    // is set to 6, so a resume restores them and continues the same iterator.
                    val iterator = remaining as Iterator<*>
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as ListEntry
                        val library = appContainer.library
                        val listKey = entry.listKey
                        this.container = appContainer
                        this.text = itemId
                        this.cursor = iterator
                        this.label = 6
                        val dao = (library.database as FenreVelDatabase).listEntryDao()
                        val profileId = (library.profiles as ProfileStore).activeProfileId()
                        // Each entry goes through nj1.J with a ListEntryStatement for the active
                        // profile, the item and that entry's listKey; a non-suspended result
                        // counts as Unit.
                        var deleted = nj1.J(this, dao.database, false, true, ListEntryStatement(profileId, itemId, listKey, 3.toByte()))
                        if (deleted !== suspended) {
                            deleted = unit
                        }
                        if (deleted !== suspended) {
                            deleted = unit
                        }
                        if (deleted === suspended) {
                            return suspended
                        }
                    }
                }
                // Nothing is refreshed until categories are loaded; a selected id other than
                // "__all", "__continue" or "__mylist" is also left alone.
                if (fragment.categoriesLoaded) {
                    if (fragment.selectedCategoryId == "__all") {
                        // The spill fields are cleared before reloadAll because nothing after it
                        // reads them; a label 7 resume returns Unit at once.
                        this.container = null
                        this.text = null
                        this.cursor = null
                        this.label = 7
                        if (fragment.reloadAll(this) === suspended) {
                            return suspended
                        }
                    } else if (fragment.selectedCategoryId == "__continue" || fragment.selectedCategoryId == "__mylist") {
                        // The first category whose id equals the selected id is reselected with
                        // restoreSelection set; if none matches, nothing happens.
                        var found: Any? = null
                        val categories = fragment.categories.iterator()
                        while (categories.hasNext()) {
                            val next = categories.next()
                            if ((next as VodCategory).id == fragment.selectedCategoryId) {
                                found = next
                                break
                            }
                        }
                        val category = found as VodCategory?
                        if (category != null) {
                            fragment.restoreSelection = true
                            fragment.selectCategory(category)
                        }
                    }
                }
                return unit
            }
        }
    }
}
