package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/**
 * What [ChannelListCoroutine] lists and the entries it gives. Its file imports these names;
 * elsewhere ChannelFilter and ChannelEntry are other classes.
 */
object ChannelLists {
    sealed interface ChannelFilter

    object AllChannels : ChannelFilter

    object RecentChannels : ChannelFilter

    object PopularChannels : ChannelFilter

    /** Group [categoryName] of playlist [categoryId]. */
    class CategoryChannels(val categoryId: Long, val categoryName: String?) : ChannelFilter

    class SourceChannels(val sourceId: Long) : ChannelFilter

    /** A listed channel: its name with the programme on now, its number, whether it plays and whether it is a favourite. */
    data class ChannelEntry(val description: String, val label: String?, val enabled: Boolean, val favorite: Boolean)
}

/** The active profile's id, which the channel list's queries are keyed by. */
class ActiveProfileClock(private val profiles: ActiveProfileManager) {
    fun now(): Long = profiles.activeProfileId()
}

val ChannelRepository.clock: ActiveProfileClock get() = ActiveProfileClock(profiles)

val ChannelRepository.database: FenreVelDatabase get() = db

/** Hidden channels stay out of the full list. */
val ChannelRepository.includeArchived: Boolean get() = false

/** How many channels the most-watched list holds. */
val ChannelRepository.pageSize: Int get() = 20

/** The groups the active profile hides. */
suspend fun ChannelRepository.hiddenIds(): List<String> =
    db.query("SELECT groupName FROM group_flags WHERE profileId = ? AND hidden = 1", profiles.activeProfileId()) { it.string("groupName") }

/** The programme on air now on each of [records]' guide channels, by guide id. */
suspend fun ChannelRepository.loadMetadata(records: List<ChannelRow>): Map<String, Programme> = loadEpg(records.map { it.toItemRow() })

/** The channel's shown name, with the programme on air now when the guide knows it. */
fun ChannelRepository.describe(row: ChannelRow, metadata: Map<String, Programme>): String {
    val channel = row.toItemRow().channel
    val programme = channel.epgId?.let { metadata[it] } ?: return channel.name
    return channel.name + " · " + programme.title
}

fun ChannelRow.label(): String? = channel.number?.toString()

val ChannelRow.enabled: Boolean? get() = !isBlocked()

val Channel.sourceId: Long get() = playlistId

val Channel.externalId: String get() = sourceKey

fun FenreVelDatabase.tagDao(): FavoriteTags = FavoriteTags(this)

/** The favourites table by kind. */
class FavoriteTags(private val db: FenreVelDatabase) {
    /** [profileId]'s favourites of [kind] (refs "playlistId:sourceKey"), keyed by playlist id and source key. */
    suspend fun tagsOfType(profileId: Long, kind: String): Map<Pair<Long, String>, String> =
        db.query("SELECT ref FROM favorites WHERE profileId = ? AND kind = ?", profileId, kind) { it.string("ref") }
            .mapNotNull { ref -> ref.substringBefore(':').toLongOrNull()?.let { (it to ref.substringAfter(':')) to ref } }
            .toMap()
}

/** The channels of playlist [playlistId] in their list order. */
suspend fun ChannelDao.bySource(profileId: Long, playlistId: Long): List<ChannelRow> =
    query(profileId, playlistId, null, "DEFAULT", -1, false, emptyList())

/** The channels [profileId] watched, last watched first. */
suspend fun ChannelDao.recent(profileId: Long): List<ChannelRow> = fromHistory(profileId, "lastWatchedAt", -1)

/** The [limit] channels [profileId] watched longest, longest first. */
suspend fun ChannelDao.popular(limit: Int, profileId: Long): List<ChannelRow> = fromHistory(profileId, "totalWatchMs", limit)

private suspend fun ChannelDao.fromHistory(profileId: Long, order: String, limit: Int): List<ChannelRow> {
    val refs = db.query("SELECT ref FROM history WHERE profileId = ? AND kind = 'CHANNEL' ORDER BY $order DESC LIMIT ?", profileId, limit) {
        it.string("ref")
    }
    val rows = query(profileId, 0L, null, "DEFAULT", -1, false, emptyList()).associateBy { it.channel.playlistId.toString() + ":" + it.channel.sourceKey }
    return refs.mapNotNull { rows[it] }
}
