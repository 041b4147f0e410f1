package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// Element serializers of the backup's row lists, as PinCompleteAction hands them out.

/** One channel-history row: the backup's recent entries. */
object ChannelHistorySerializer : KSerializer<RecentBackup> by RecentBackup.serializer()

/** One watch_later row of a profile (by its index in the backup's profiles). */
@Serializable
data class WatchLaterBackup(
    val profileIndex: Int, val channelKey: String, val startMs: Long, val endMs: Long, val title: String?,
    val channelName: String?, val epgId: String?, val description: String?, val addedAt: Long
)

object WatchLaterSerializer : KSerializer<WatchLaterBackup> by WatchLaterBackup.serializer()

/** One pinned (favourite) channel row. */
object PinSerializer : KSerializer<FavoriteBackup> by FavoriteBackup.serializer()

/** The sync changes' serializer, made on first use. */
object LazyHolder : Lazy<ClassSerializer<*>> by lazy({ SyncChangesSerializer.INSTANCE })
