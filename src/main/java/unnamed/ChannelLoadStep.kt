package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Reads [channel]'s stored channel_prefs row again from the recordings component's database
 * (AppComponents.loadOnIo); null when nothing is stored for the channel.
 */
class ChannelLoadStep(
    private val owner: AppComponents,
    private val channel: ChannelEntry,
    private val previous: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        (owner.database as FenreVelDatabase).query(
            "SELECT * FROM channel_prefs WHERE playlistId = ? AND sourceKey = ?",
            channel.playlistId, channel.sourceKey,
        ) { row ->
            ChannelEntry(
                row.long("playlistId"), row.string("sourceKey"), row.text("customName"),
                row.longOrNull("manualPosition")?.toInt(), row.text("epgOverride"), row.text("audioTrack"),
            )
        }.firstOrNull()
}
