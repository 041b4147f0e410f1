package unnamed

/**
 * A channel group (groups row) with the active profile's flags on it (group_flags: hidden, blocked).
 * [copy] gives the row with some values changed; the guide reads a blocked group as locked and restricted.
 */
open class GroupFlagRow(
    @JvmField val id: Long,
    @JvmField val playlistId: Long,
    @JvmField val name: String,
    @JvmField val userCreated: Boolean,
    @JvmField val position: Int,
    @JvmField val hidden: Boolean,
    @JvmField val locked: Boolean,
    @JvmField val sortOrder: String?,
) {
    constructor(row: SessionAuth) :
        this(row.id, row.playlistId, row.name, row.isCustom, row.position, row.hidden, row.blocked, row.sorting)

    @JvmField val restricted: Boolean = locked

    /** The group name, as the channel filters read it. */
    val group: String get() = name

    /** Only groups the user made take channels from the "add to group" menu. */
    val selected: Boolean get() = userCreated

    override fun equals(other: Any?): Boolean = other is GroupFlagRow && values() == other.values()

    override fun hashCode(): Int = values().hashCode()

    private fun values() = listOf(id, playlistId, name, userCreated, position, hidden, locked, sortOrder)

    fun copy(
        id: Long = this.id,
        playlistId: Long = this.playlistId,
        name: String = this.name,
        userCreated: Boolean = this.userCreated,
        position: Int = this.position,
        hidden: Boolean = this.hidden,
        locked: Boolean = this.locked,
        sortOrder: String? = this.sortOrder,
    ): GroupFlagRow = GroupFlagRow(id, playlistId, name, userCreated, position, hidden, locked, sortOrder)
}

/** A hidden group as the settings' "hidden channels and groups" list shows it. */
class ChannelHandler(row: SessionAuth) : GroupFlagRow(row)
