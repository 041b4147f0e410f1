package unnamed


/**
 * Runs ChannelDao's channel list [sql]: the profile's flags, an optional playlist (0: all) and
 * group (null: all), hidden rows only with [showAll], the [excluded] group names, then the order
 * by [sortOrder] and the [limit].
 */
class ChannelQuery(
    private val sql: String,
    private val profileId: Long,
    private val playlistId: Long,
    private val groupName: String?,
    private val excluded: List<*>,
    private val size: Int,
    private val showAll: Boolean,
    private val sortOrder: String,
    private val limit: Int,
) : (SqlDatabase) -> List<ChannelRow> {
    companion object {
        /** The next free position among the members of custom group [groupId] (DbOperation [kind] 20). */
        operator fun invoke(groupId: Long, kind: Int): (SqlDatabase) -> Int =
            { db -> (DbOperation(groupId, kind.toByte()).a(db) as Number).toInt() }
    }

    override fun invoke(db: SqlDatabase): List<ChannelRow> {
        val args = arrayListOf<Any?>(profileId, profileId, playlistId, playlistId, groupName, groupName, showAll)
        for (i in 0 until size) args.add(excluded[i])
        args.addAll(listOf(sortOrder == "PLAYLIST_ORDER", sortOrder, sortOrder, profileId))
        repeat(4) { args.add(sortOrder) }
        args.add(limit)
        return db.queryRows(sql, *args.toTypedArray(), map = ::channelRow)
    }
}

/** ChannelDao's channel list ([limit] -1: no limit) as a suspend call. */
suspend fun ChannelDao.query(
    profileId: Long, playlistId: Long, groupName: String?, sortOrder: String, limit: Int, showAll: Boolean, excluded: List<String>,
): List<ChannelRow> {
    @Suppress("UNCHECKED_CAST")
    return queryChannels(profileId, playlistId, groupName, sortOrder, limit, showAll, excluded) as List<ChannelRow>
}

/** The guide row of a channel list row: its own name and EPG id override, its lock and hidden marks. */
fun ChannelRow.toItemRow(): ChannelItemRow {
    val catchup = channel.catchupType?.let { type ->
        CatchupType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
            ?.let { CatchupSettings(it, channel.catchupDays, channel.catchupSource) }
    }
    val key = with(channel) {
        ChannelKey(playlistId, sourceKey, customName ?: name, streamUrl, number, groupTitle, logoUrl,
            epgOverride ?: userData ?: epgId, epgName, catchup, userAgent, referrer, position, updatedAt)
    }
    return ChannelItemRow(key, false, isBlocked(), hidden == true)
}

/** A channel with its stored preferences and the profile's flags (columns as the channel queries select them). */
fun channelRow(row: DaoRow): ChannelRow {
    val channel = Channel(
        row.long("id"), row.long("playlistId"), row.string("sourceKey"), row.string("name"),
        row.longOrNull("number")?.toInt(), row.text("groupName"), row.text("logoUrl"), row.string("streamUrl"),
        row.text("tvgId"), row.text("tvgName"), row.text("catchupMode"), row.int("catchupDays"),
        row.text("catchupSource"), row.text("userAgent"), row.text("referrer"), row.int("positionInSource"),
        row.long("addedAt"), row.long("updatedAt"), row.text("epgId"), row.long("generation"),
    )
    return ChannelRow(
        channel, row.text("customName"), row.longOrNull("hidden")?.let { it != 0L },
        row.longOrNull("blocked")?.let { it != 0L }, row.longOrNull("manualPosition")?.toInt(),
        row.text("epgOverride"), row.longOrNull("groupBlocked")?.let { it != 0L },
    )
}
