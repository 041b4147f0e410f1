/*
 * Holds four separate entry, channel and profile updates, and the constructor used decides which
 * one works. save() edits one playlist entry, sync() reconciles a stored channel and its link,
 * writeGroupFlags() writes group flags, and invoke() updates a profile and then refreshes
 * settings. Each method force-unwraps the fields its own constructor set, so calling it on an
 * instance built another way throws NullPointerException. Only save() moves to the IO dispatcher
 * itself; the others run on the caller's context.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistEntrySync private constructor(
    private val editor: EntryEditor?,
    private val entryId: Long,
    private val transform: ((EditableEntry) -> EditableEntry)?,
    private val host: EntryEditHost?,
    private val owner: ChannelUpdateCallable?,
    private val source: ChannelGroupCallback?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    constructor(
        editor: EntryEditor,
        entryId: Long,
        transform: (EditableEntry) -> EditableEntry,
        host: EntryEditHost,
    ) : this(editor, entryId, transform, host, null, null)

    constructor(owner: ChannelUpdateCallable, source: ChannelGroupCallback) :
        this(null, 0L, null, null, owner, source)

    /**
     * Set only by the group-flags constructor and null otherwise; writeGroupFlags() depends on
     * both fields.
     */
    private var binder: PortBinder? = null
    private var flags: GroupFlagRow? = null

    /** Stores [row]'s hidden and blocked flags for the active profile (be2.a0 runs it in a transaction). */
    constructor(binder: PortBinder, row: GroupFlagRow, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) :
        this(null, 0L, null, null, null, null) {
        this.binder = binder
        this.flags = row
    }

    /**
     * Stays 0 and null unless the kids-mode constructor runs; invoke() reads all three.
     */
    private var profileId = 0L
    private var mapper: ResultMapper? = null
    private var fragment: SettingsFragment? = null

    /** The kids-mode switch (SyncCoroutine2): [mapper] is applied to profile [profileId], then the rows are rebuilt. */
    constructor(
        @Suppress("UNUSED_PARAMETER") pins: PinVerifier,
        profileId: Long,
        mapper: ResultMapper,
        fragment: SettingsFragment,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(null, 0L, null, null, null, null) {
        this.profileId = profileId
        this.mapper = mapper
        this.fragment = fragment
    }

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        // requireContext() throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached.
        val fragment = fragment!!
        AppUtils.graph(fragment.requireContext()).profiles.updateProfile(profileId, mapper!!)
        fragment.refreshSettings()
        return Unit
    }

    fun writeGroupFlags(connection: SqlDatabase) {
        val row = flags!!
        // The profile id is read from the binder at write time, not from the row, so the same row
        // written under two active profiles is stored under two profile ids.
        val profileId = (binder!!.primary as ActiveProfileManager).getActiveProfileId()
        connection.write(
            "INSERT OR REPLACE INTO group_flags (profileId, playlistId, groupName, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
            profileId, row.playlistId, row.name, row.hidden, row.locked,
        )
    }

    suspend fun save() {
        val editor = editor!!
        val current = withContext(Dispatchers.IO) { editor.entries.entryById(entryId) }
        // A missing entry makes save() a no-op: no update is written and onEntrySaved() is not
        // called.
        if (current != null) {
            val updated = transform!!(current)
            withContext(Dispatchers.IO) {
                editor.entries.updateEntry(entryId, updated.name, updated.url, updated.enabled)
            }
            // Runs only after the IO update has finished, back on the caller's context.
            host!!.onEntrySaved()
        }
    }

    suspend fun sync() {
        val owner = owner!!
        val source = source!!
        val name = source.name
        val database = owner.database as FenreVelDatabase
        // activeId keys the link upsert and the touch below, which both run even when no stored
        // channel is found.
        val activeId = (owner.repository as EntryRepository).activeId()
        val existing = database.channelDao().findById(source.id)
        if (existing != null) {
            // fresh copies every field from source, so any difference from the stored row,
            // including updatedAt, makes the comparison fail.
            val fresh = StoredChannel(
                source.id,
                source.playlistId,
                source.name,
                source.linked,
                source.position,
                source.extra,
                source.updatedAt,
            )
            if (fresh != existing) {
                // The written row keeps existing.updatedAt. A source that differs only in
                // updatedAt still triggers this write but leaves the stored timestamp unchanged.
                database.channelDao().update(
                    StoredChannel(
                        source.id,
                        source.playlistId,
                        source.name,
                        source.linked,
                        source.position,
                        source.extra,
                        existing.updatedAt,
                    ),
                )
            }
            // name comes from source, so this fires when a linked channel's name has changed; the
            // new name is passed first and the stored name second.
            if (existing.linked && existing.name != name) {
                database.channelDao().renameReferences(name, existing.name)
            }
        }
        database.channelDao().upsertLink(
            ChannelLink(activeId, source.playlistId, source.name, source.url, source.tvgId),
        )
        database.channelDao().touch(activeId, source.playlistId, source.name)
    }
}
