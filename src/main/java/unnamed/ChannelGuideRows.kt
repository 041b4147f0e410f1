package unnamed

// The guide list of one playlist (ChannelListLoader): each programme of the playlist's guide
// sources with the channel it plays on.

/** A programme and its channel's row; the row is null when no channel carries the guide id. */
data class ChannelProgramme(val channel: ChannelItemRow?, val programme: Programme)

/** The playlist's id as the loader is given it (text); null when it is not a number. */
fun sourceKeyOf(playlistId: String): Long? = playlistId.toLongOrNull()

object ProgramScope {
    /** A single channel's row: no guide icons replace its logo. */
    @JvmField
    val CHANNEL: ProgrammeIndex = ProgrammeIndex.EMPTY
}

val EpgRepository2.profiles: ActiveProfileManager get() = api

/** Whether the active profile hides the channel group [groupName]. */
suspend fun EpgRepository2.isHidden(groupName: String?): Boolean =
    groupName != null && database.query(
        "SELECT 1 AS found FROM group_flags WHERE profileId = ? AND groupName = ? AND hidden = 1 LIMIT 1",
        api.currentProfileId(), groupName,
    ) { it.long("found") }.isNotEmpty()

/** The programmes of playlist [playlistId]'s guide sources that end after [now] (0: all), by start. */
suspend fun DatabaseSession.getPrograms(playlistId: Long, now: Long): List<ProgrammeEntity> =
    db.query(
        "SELECT p.* FROM programmes p WHERE p.sourceId IN (SELECT epgSourceId FROM playlist_epg WHERE playlistId = ?) " +
            "AND p.endMs > ? ORDER BY p.startMs",
        playlistId, now,
    ) { r ->
        ProgrammeEntity(
            r.long("id"), r.long("sourceId"), r.string("epgId"), r.long("startMs"), r.long("endMs"), r.string("title"),
            r.text("description"), r.text("category"), r.text("episode"), r.text("iconUrl"), r.text("rating"), r.long("generation"),
        )
    }

/** The guide id a programme belongs to. */
val ProgrammeEntity.key: String get() = epgId

fun ProgrammeEntity.toProgram(): Programme = nj1.toProgramme(this)

/** The first channel (in playlist order) whose guide id, the user's override first, is [epgId], with [profileId]'s flags. */
suspend fun ChannelDao.findChannel(profileId: Long, epgId: String): ChannelRow? =
    db.query(
        "SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked, " +
            "p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked " +
            "FROM channels c JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1 " +
            "LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey " +
            "LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey " +
            "LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName " +
            "WHERE COALESCE(p.epgOverride, c.epgId, c.tvgId) = ? ORDER BY pl.position, c.positionInSource LIMIT 1",
        profileId, profileId, epgId, map = ::channelRow,
    ).firstOrNull()
