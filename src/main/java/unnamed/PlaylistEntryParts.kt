package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** A playlist as its edit form changes it: name, address and whether it is enabled. */
data class EditableEntry(val name: String, val url: String, val enabled: Boolean)

/** The playlists table as the playlist edit form reads and writes it (blocking; callers run it on IO). */
class PlaylistEntries(private val database: FenreVelDatabase) {
    fun entryById(id: Long): EditableEntry? = CoroutineBridge.perform(database, true, false) { connection ->
        connection.queryRows("SELECT name, url, enabled FROM playlists WHERE id = ?", id) {
            EditableEntry(it.string("name"), it.string("url"), it.bool("enabled"))
        }.firstOrNull()
    }

    fun updateEntry(id: Long, name: String, url: String, enabled: Boolean) {
        CoroutineBridge.perform(database, false, true) { connection ->
            connection.write("UPDATE playlists SET name = ?, url = ?, enabled = ? WHERE id = ?", name, url, enabled, id)
        }
    }
}

/** What the playlist edit form saves through. */
class EntryEditor(val entries: PlaylistEntries)

/** Told when an edited playlist has been stored. */
fun interface EntryEditHost {
    fun onEntrySaved()
}

/** The stored group sync of a playlist: the database and the profiles whose flags it links. */
class ChannelUpdateCallable(val database: FenreVelDatabase, val repository: EntryRepository)

typealias EntryRepository = ActiveProfileManager

fun ActiveProfileManager.activeId(): Long = getActiveProfileId()

/** A channel group as a playlist source lists it, with the address and guide id it came with. */
data class ChannelGroupCallback(
    val id: Long,
    val playlistId: Long,
    val name: String,
    val linked: Boolean,
    val position: Int,
    val extra: String?,
    val updatedAt: Long,
    val url: String?,
    val tvgId: String?,
)

/** One groups row: [linked] is isCustom, [extra] the sorting, [updatedAt] the generation. */
data class StoredChannel(
    val id: Long,
    val playlistId: Long,
    val name: String,
    val linked: Boolean,
    val position: Int,
    val extra: String?,
    val updatedAt: Long,
)

/** The active profile's flags row of a synced group. */
data class ChannelLink(val profileId: Long, val playlistId: Long, val name: String, val url: String?, val tvgId: String?)

suspend fun ChannelDao.findById(id: Long): StoredChannel? =
    db.query("SELECT id, playlistId, name, isCustom, position, sorting, generation FROM groups WHERE id = ?", id) {
        StoredChannel(it.long("id"), it.long("playlistId"), it.string("name"), it.bool("isCustom"), it.int("position"), it.text("sorting"), it.long("generation"))
    }.firstOrNull()

suspend fun ChannelDao.update(group: StoredChannel) {
    db.update(
        "UPDATE groups SET playlistId = ?, name = ?, isCustom = ?, position = ?, sorting = ?, generation = ? WHERE id = ?",
        group.playlistId, group.name, group.linked, group.position, group.extra, group.updatedAt, group.id,
    )
}

/** The flags stored under a group's old name follow it to [name]. */
suspend fun ChannelDao.renameReferences(name: String, oldName: String) {
    db.update("UPDATE group_flags SET groupName = ? WHERE groupName = ?", name, oldName)
}

/** Adds the profile's (unset) flags row of the group when it has none. */
suspend fun ChannelDao.upsertLink(link: ChannelLink) {
    db.update(
        "INSERT OR IGNORE INTO group_flags (profileId, playlistId, groupName, hidden, blocked) VALUES (?, ?, ?, 0, 0)",
        link.profileId, link.playlistId, link.name,
    )
}

fun ChannelDao.touch(profileId: Long, playlistId: Long, name: String) = markWatched(profileId, playlistId, name)

/** A hidden channel as the settings' "hidden channels and groups" list shows it: [id] its playlist, [type] its key there. */
data class PreferenceCallback(val id: Long, val type: String, val name: String)
