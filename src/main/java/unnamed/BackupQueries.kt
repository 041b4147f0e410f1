package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import java.util.WeakHashMap

// The reads the backup export makes, on the tables of OpenHelperImpl.

/** A channel of a custom group, or a channel with overrides: its playlist and its key there. */
class ChannelRefRow(@JvmField val accountId: Long, @JvmField val channelKey: String)

class GroupMemberRow(@JvmField val channel: ChannelRefRow)

/** The members of custom group [groupId] in their order; members are shared by every profile. */
suspend fun ChannelDao.queryIds(profileId: Long, groupId: Long): List<GroupMemberRow> =
    db.query("SELECT playlistId, sourceKey FROM custom_group_members WHERE groupId = ? ORDER BY position, sourceKey", groupId) {
        GroupMemberRow(ChannelRefRow(it.long("playlistId"), it.string("sourceKey")))
    }

/** A channel's own name and hidden state as the user set them; channels store no own logo. */
class ChannelOverrideRow(
    @JvmField val accountId: Long, @JvmField val channelKey: String, @JvmField val name: String?,
    @JvmField val logo: String?, @JvmField val hidden: Boolean,
)

/**
 * The channels with a custom name (channel_prefs) or hidden for the main profile (channel_flags,
 * profile 1, as the exported groups' flags are).
 */
suspend fun ChannelDao.queryOverrides(): List<ChannelOverrideRow> {
    val names = db.query("SELECT playlistId, sourceKey, customName FROM channel_prefs WHERE customName IS NOT NULL") {
        (it.long("playlistId") to it.string("sourceKey")) to it.text("customName")
    }.toMap()
    val hidden = db.query("SELECT playlistId, sourceKey FROM channel_flags WHERE profileId = 1 AND hidden = 1") {
        it.long("playlistId") to it.string("sourceKey")
    }.toSet()
    return (names.keys + hidden).map { key ->
        ChannelOverrideRow(key.first, key.second, names[key], null, key in hidden)
    }
}

/** A profile's flags on one channel (channel_flags); the table keeps no order. */
class ProfileChannelFlagRow(
    @JvmField val profileId: Long, @JvmField val accountId: Long, @JvmField val categoryKey: String,
    @JvmField val position: Int, @JvmField val hidden: Boolean,
)

/** The flags travel as the restore reads them: position 1 for a blocked channel, then hidden. */
suspend fun ChannelDao.queryProfileCategories(): List<ProfileChannelFlagRow> =
    db.query("SELECT profileId, playlistId, sourceKey, hidden, blocked FROM channel_flags ORDER BY profileId, playlistId, sourceKey") {
        ProfileChannelFlagRow(it.long("profileId"), it.long("playlistId"), it.string("sourceKey"), if (it.bool("blocked")) 1 else 0, it.bool("hidden"))
    }

// Group rows and group flags under the names the export reads.
val SessionAuth.accountId: Long get() = playlistId

val GroupFlag.accountId: Long get() = playlistId

val GroupFlag.categoryKey: String get() = groupName

/** group_flags keeps no order; the position slot carries the blocked flag, as the restore reads it. */
val GroupFlag.position: Int get() = if (blocked) 1 else 0

/** The favorites and watch history of every profile. */
class EntryQueries(private val db: ConnectionManagerHolder) {
    class FavoriteRow(
        @JvmField val profileId: Long, @JvmField val type: String, @JvmField val channelKey: String,
        @JvmField val position: Int, @JvmField val addedAt: Long,
    )

    class RecentRow(
        @JvmField val profileId: Long, @JvmField val position: Long, @JvmField val duration: Long,
        @JvmField val watchedAt: Long, @JvmField val finished: Boolean, @JvmField val type: String,
        @JvmField val channelKey: String, @JvmField val title: String?,
    )

    class ProgressRow(
        @JvmField val profileId: Long, @JvmField val channelKey: String, @JvmField val title: String?,
        @JvmField val poster: String?, @JvmField val position: Long, @JvmField val duration: Long,
        @JvmField val season: Int?, @JvmField val episode: Int?, @JvmField val updatedAt: Long,
    )

    suspend fun queryFavorites(): List<FavoriteRow> =
        db.query("SELECT * FROM favorites ORDER BY profileId, kind, position") {
            FavoriteRow(it.long("profileId"), it.string("kind"), it.string("ref"), it.int("position"), it.long("addedAt"))
        }

    /** The watch history (channels, movies, episodes); an entry counts as finished at 95 % of its length. */
    suspend fun queryRecents(): List<RecentRow> =
        db.query("SELECT * FROM history ORDER BY profileId, lastWatchedAt DESC") {
            val position = it.long("positionMs")
            val duration = it.long("durationMs")
            RecentRow(
                it.long("profileId"), position, duration, it.long("lastWatchedAt"),
                duration > 0L && position * 100L >= duration * 95L, it.string("kind"), it.string("ref"), it.text("title"),
            )
        }

    /**
     * The guide's reminders, which the restore re-arms (its schedules): the channel as
     * "playlist:channel", the guide id in poster, start and end, and when to remind.
     */
    suspend fun queryProgress(): List<ProgressRow> =
        db.query("SELECT * FROM reminders ORDER BY programmeStartMs") {
            ProgressRow(
                1L, it.long("playlistId").toString() + ":" + it.string("channelKey"), it.string("programmeTitle"), it.text("epgId"),
                it.long("programmeStartMs"), it.long("programmeEndMs"), null, null, it.long("remindAtMs"),
            )
        }
}

fun FenreVelDatabase.entryDao(): EntryQueries = EntryQueries(this)

/** Each listed profile's last channel, as TokenProvider.queryAll read it from its row. */
internal val lastChannelKeys: MutableMap<Profile, String?> = java.util.Collections.synchronizedMap(WeakHashMap())

val Profile.lastChannelKey: String? get() = lastChannelKeys[this]

/** Profiles are told apart by colour; no avatar is stored. */
val Profile.avatar: String? get() = null

/**
 * The settings as a backup carries them: with [pinEnabled] false the parental PIN is cleared
 * (hash, salt, failed attempts, lock), else [pin] is the hash kept. The record keeps no backup time
 * or place, so [lastBackupTime] and [backupUri] have nothing to reset.
 */
fun AppSettings.copy(pin: String, pinEnabled: Boolean, lastBackupTime: Long, backupUri: String?): AppSettings =
    if (pinEnabled) {
        copy(pinHash = pin)
    } else {
        copy(pinHash = null, pinSalt = null, failedPinAttempts = 0, pinLockedUntilMs = 0L)
    }
