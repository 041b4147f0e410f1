/*
 * Three channel-menu actions. setGuideOverride writes a channel's epgOverride in channel_prefs and
 * runs the guide refresher. ChannelKeyTask clears the override; EpgChannelIdHandler sets a
 * trimmed, typed-in id; both then show a toast. GroupTask adds a custom group at the end of its
 * playlist's groups, puts the channel in it at position 0, and refreshes the channel list.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Sets the guide channel override of [key] in channel_prefs (null: back to automatic matching). */
private suspend fun ChannelActions.setGuideOverride(key: ChannelKey, epgId: String?) {
    val db = services.database.db
    // Gives the UPDATE below a row to change when the channel has no stored prefs yet.
    db.update("INSERT OR IGNORE INTO channel_prefs (playlistId, sourceKey) VALUES (?, ?)", key.playlistId, key.sourceKey)
    db.update("UPDATE channel_prefs SET epgOverride = ? WHERE playlistId = ? AND sourceKey = ?", epgId, key.playlistId, key.sourceKey)
    epgRefresher.invoke()
}

/** Kind 3: the channel's guide channel goes back to automatic matching. */
class ChannelKeyTask(
    private val actions: ChannelActions,
    private val key: ChannelKey,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        actions.setGuideOverride(key, null)
        ViewUtils.showToast(actions.activity, "Automatic guide matching")
    }
}

/** The guide channel id typed in by hand for [key]; a blank answer changes nothing. */
class EpgChannelIdHandler(
    private val actions: ChannelActions,
    private val key: ChannelKey,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : Transformer {
    override fun invoke(p1: Any?): Any? {
        val id = (p1 as String).trim()
        // An answer of only spaces trims to empty and is dropped without a toast.
        if (id.isNotEmpty()) {
            // The write suspends, so it runs on the activity's lifecycle scope instead of inside
            // this callback.
            actions.activity.lifecycleScope.launch {
                actions.setGuideOverride(key, id)
                ViewUtils.showToast(actions.activity, "Guide channel set to $id")
            }
        }
        return Unit
    }
}

/** Kind 0: a new user-made group named [name], with [channel] as its first member. */
class GroupTask(
    private val actions: ChannelActions,
    private val name: String,
    private val channel: ChannelItemRow,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = channel.key
        val db = actions.services.database.db
        // Position is one past the playlist's highest group position, or 0 with none: positions 0
        // to 4 give 5. The value update returns becomes the member row's groupId.
        val groupId = db.update(
            "INSERT INTO groups (playlistId, name, isCustom, position) " +
                "VALUES (?, ?, 1, (SELECT IFNULL(MAX(position), -1) + 1 FROM groups WHERE playlistId = ?))",
            key.playlistId, name.trim(), key.playlistId,
        )
        db.update(
            "INSERT OR REPLACE INTO custom_group_members (groupId, playlistId, sourceKey, position) VALUES (?, ?, ?, 0)",
            groupId, key.playlistId, key.sourceKey,
        )
        ViewUtils.showToast(actions.activity, "Added to ${name.trim()}")
        actions.channelsRefresher.invoke()
    }
}
