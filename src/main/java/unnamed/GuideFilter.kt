package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** The guide's database, as its group fetch reads it. */
val PageListViewModel.database: FenreVelDatabase get() = repository.db

/** What the guide's group fetch filters by: the selected playlist and the active profile. */
val PageListViewModel.settings: GuideFilter get() = GuideFilter(this)

/** True when [group] is blocked for the active profile. */
suspend fun PageListViewModel.isRestricted(group: String): Boolean =
    database.query(
        "SELECT 1 AS found FROM group_flags WHERE profileId = ? AND groupName = ? AND blocked = 1",
        repository.profiles.currentProfileId(), group,
    ) { true }.isNotEmpty()

class GuideFilter(private val viewModel: PageListViewModel) {
    /** The selected playlist; 0 when the guide shows every playlist. */
    fun playlistId(): Long = (viewModel.category.value as? PlaylistCategory)?.playlistId ?: 0L

    fun profileId(): Long = viewModel.repository.profiles.currentProfileId()

    /** A kids profile doesn't see blocked groups at all. */
    suspend fun hideRestricted(): Boolean = viewModel.repository.profiles.getActiveProfileIsKids() == true
}

/**
 * The groups of [playlistId] (every playlist for 0) with [profileId]'s flags, in playlist order;
 * groups the profile hid only when [includeHidden].
 */
class ChannelGroupQuery(private val profileId: Long, private val playlistId: Long, private val includeHidden: Boolean) :
    (SqlDatabase) -> List<ChannelHandler> {
    override fun invoke(connection: SqlDatabase): List<ChannelHandler> = connection.queryRows(
        "SELECT g.*, IFNULL(f.hidden, 0) AS hidden, IFNULL(f.blocked, 0) AS blocked FROM groups g " +
            "LEFT JOIN group_flags f ON f.profileId = ? AND f.playlistId = g.playlistId AND f.groupName = g.name " +
            "WHERE (? = 0 OR g.playlistId = ?) AND (? = 1 OR IFNULL(f.hidden, 0) = 0) ORDER BY g.playlistId, g.position, g.id",
        profileId, playlistId, playlistId, includeHidden,
    ) {
        ChannelHandler(
            SessionAuth(
                it.long("id"), it.long("playlistId"), it.string("name"), it.bool("isCustom"), it.int("position"),
                it.bool("hidden"), it.bool("blocked"), it.text("sorting"), it.long("generation"),
            )
        )
    }
}
