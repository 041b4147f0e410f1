/*
 * Runs as a coroutine block whose kind picks one of three jobs. Kind 0 builds the channel's side
 * menu and hands the picked entry to ChannelActions.handleAction. Kind 2 appends the channel to a
 * custom group. Every other kind writes the picked guide id into channel_prefs as the channel's
 * EPG override. Kind 2 refreshes the channel list afterwards and the override refreshes the guide.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The channel menu's coroutines: kind 0 shows the menu of a channel (and the programme picked with it), kind 2 adds
 * the channel to the group picked from "Add to group", kind 3 gives the channel the guide channel picked from "Assign guide".
 */
class ChannelMenuTask private constructor(
    private val actions: ChannelActions,
    private val kind: Int,
    private val item: ChannelItemRow?,
    private val programme: Programme?,
    private val channels: List<ChannelItemRow>,
    private val index: Int,
    private val key: ChannelKey?,
    private val choice: MenuItem2?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The menu form (kind 0). The key comes from the item and no choice is set.
     */
    constructor(
        actions: ChannelActions,
        programme: Programme?,
        item: ChannelItemRow,
        channels: List<ChannelItemRow>,
        index: Int,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(actions, 0, item, programme, channels, index, item.key, null)

    /**
     * Sets no item, so this form fits only the kinds that read just the key and the choice.
     */
    constructor(actions: ChannelActions, key: ChannelKey, choice: MenuItem2, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, kind: Byte) :
        this(actions, kind.toInt(), null, null, emptyList(), 0, key, choice)

    constructor(actions: ChannelActions, choice: MenuItem2, item: ChannelItemRow, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, kind: Byte) :
        this(actions, kind.toInt(), item, null, emptyList(), 0, item.key, choice)

    override suspend fun invoke(scope: CoroutineScope) {
        // Every constructor passes a key, either directly or as item.key.
        val key = key!!
        val db = actions.services.database.db
        when (kind) {
            0 -> showMenu(item!!)
            2 -> {
                // The group id travels as the menu entry's key string. toLong throws if that
                // string is not numeric.
                val groupId = choice!!.key.toLong()
                // The position is one past the group's highest, or 0 when the group is empty,
                // because IFNULL turns the missing MAX into -1. With members at 0, 1 and 4 the new
                // row gets 5.
                db.update(
                    "INSERT OR REPLACE INTO custom_group_members (groupId, playlistId, sourceKey, position) " +
                        "VALUES (?, ?, ?, (SELECT IFNULL(MAX(position), -1) + 1 FROM custom_group_members WHERE groupId = ?))",
                    groupId, key.playlistId, key.sourceKey, groupId,
                )
                ViewUtils.showToast(actions.activity, "Added to ${choice.title}")
                actions.channelsRefresher.invoke()
            }
            else -> {
                // Creates a bare prefs row first, so that the UPDATE below has a row to change for
                // a channel that has none yet.
                db.update("INSERT OR IGNORE INTO channel_prefs (playlistId, sourceKey) VALUES (?, ?)", key.playlistId, key.sourceKey)
                db.update(
                    "UPDATE channel_prefs SET epgOverride = ? WHERE playlistId = ? AND sourceKey = ?",
                    choice!!.key, key.playlistId, key.sourceKey,
                )
                // The toast shows the guide id itself, not a channel name.
                ViewUtils.showToast(actions.activity, "Guide channel set to ${choice.key}")
                actions.epgRefresher.invoke()
            }
        }
    }

    private suspend fun showMenu(item: ChannelItemRow) {
        // Read once so that every time test below compares against the same instant.
        val now = System.currentTimeMillis()
        // A local copy, so the null check below narrows it for the rest of the block.
        val programme = programme
        val entries = buildList {
            add(MenuItem2("watch", "Watch"))
            if (programme != null) {
                when {
                    // Future programme: the reminder entry toggles between set and cancel
                    // depending on whether reminderOf finds one. Record and Watch later are
                    // offered as well.
                    programme.startMs > now -> {
                        if (reminderOf(programme) != null) {
                            add(MenuItem2("cancel_reminder", actions.resString(R.string.menu_cancel_reminder)))
                        } else {
                            add(MenuItem2("remind", "Remind me"))
                        }
                        add(MenuItem2("schedule", "Record"))
                        add(MenuItem2("later", "Watch later"))
                    }
                    // On air now, because it has started (otherwise the branch above would have
                    // run) and has not ended yet.
                    programme.endMs > now -> {
                        add(MenuItem2("from_start", "Watch from the start"))
                        add(MenuItem2("record", "Record"))
                    }
                    else -> add(MenuItem2("from_start", "Watch this programme"))
                }
                // Shown for a programme in any of the three time states.
                add(MenuItem2("details", "Programme details"))
            }
            add(MenuItem2("fav", if (item.favorite) "Remove from Favorites" else "Add to Favorites"))
            add(MenuItem2("custom_rec", "Custom recording…"))
            add(MenuItem2("group", actions.resString(R.string.menu_add_to_group)))
            add(MenuItem2("rename", actions.resString(R.string.menu_rename_channel)))
            add(MenuItem2("epg", actions.resString(R.string.menu_assign_epg)))
            add(MenuItem2("lock", if (item.locked) "Unlock channel" else "Lock channel"))
            add(MenuItem2("hide", "Hide channel"))
            add(MenuItem2("test", actions.resString(R.string.menu_test_connection)))
            add(MenuItem2("external", actions.resString(R.string.menu_external_player)))
            // Manual order: the row moves among the channels the menu was opened from.
            if (index > 0) add(MenuItem2("move_up", "Move up"))
            // The row can move only within bounds. At index 0 of 3 channels only Move down
            // appears, and with a single channel neither move appears.
            if (index < channels.size - 1) add(MenuItem2("move_down", "Move down"))
            add(MenuItem2("go_search", actions.resString(R.string.nav_search)))
            add(MenuItem2("go_settings", actions.resString(R.string.nav_settings)))
        }
        // The menu title is the channel's name and the subtitle is the programme's title, when
        // there is a programme. The pick is handled in a new coroutine in the activity's lifecycle
        // scope, with the same item, programme, list and index the menu was built from.
        Brand.showSideMenu(actions.activity, item.key.name, entries, programme?.title, object : Transformer {
            override fun invoke(p1: Any?): Any? {
                val picked = p1 as MenuItem2
                actions.activity.lifecycleScope.launch { actions.handleAction(picked.key, item, programme, channels, index) }
                return Unit
            }
        })
    }

    /** The reminder set for [programme], looked up as "cancel_reminder" finds it. */
    private fun reminderOf(programme: Programme): Any? = CoroutineBridge.perform(
        actions.services.database.reminderDao().db, true, false,
        SqlOperation(programme.epgChannelId, programme.startMs, 8.toByte()),
    )
}
