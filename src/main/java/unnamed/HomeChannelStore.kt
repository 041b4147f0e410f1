package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.os.Build
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R

/** The app's preview channels on the TV home screen, one per [HomeRow], kept by a kind-19 TvChannelManager. */
class HomeChannelStore(app: FenreVelApp) {
    val manager = TvChannelManager(app)

    /** The channels created since they were last collected (guarded by the set itself). */
    @Suppress("UNCHECKED_CAST")
    val createdChannels: HashSet<n01>
        get() = manager.context as HashSet<n01>

    fun helper(): d32 = manager.channelsProvider

    fun findChannel(row: HomeRow): c32? = manager.findChannel(row.channel)

    /** The provider id of the row's channel, created when missing; null when that fails. */
    fun channelIdFor(row: HomeRow): Long? = manager.publishChannel(row.channel)

    /** Brings the programs of the channel in line with [items], first item ranked highest. */
    fun syncRow(channelId: Long, items: List<HomeItem>) = manager.syncPreviewChannels(channelId, items.map { it.toProgram() })

    /** Deletes the stage's channel; its id, or null when it was not published. */
    fun deleteIfPresent(stage: RestoreStage): Long? {
        val id = findChannel(stage.row)?.b() ?: return null
        helper().a.contentResolver.delete(TvContract.buildChannelUri(id), null, null)
        return id
    }

    /** The system's "add this channel to the home screen" request; null when the channel is not published. */
    fun requestIntent(stage: RestoreStage): Intent? {
        val id = findChannel(stage.row)?.b() ?: return null
        return Intent(TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE).putExtra(TvContract.EXTRA_CHANNEL_ID, id)
    }
}

/** The channel a row is published as: the row key is its internal provider id. */
val HomeRow.channel: n01
    get() = n01(
        key,
        when (this) {
            HomeRow.CONTINUE_WATCHING -> R.string.vod_continue
            HomeRow.FAVORITES -> R.string.home_row_favorites
            HomeRow.RECENTLY_ADDED -> R.string.vod_recently_added
        },
    )

/** The preview program of an item: kind is the TvContract program type, artworkPriority the poster aspect ratio. */
fun HomeItem.toProgram(): m01 = m01(
    id, title, subtitle, thumbnailUrl, destination, kind, artworkPriority,
    durationMs, lastPositionMs, seasonNumber, episodeNumber, episodeCode,
)

/** The home row a settings stage stands for. */
val RestoreStage.row: HomeRow
    get() = when (this) {
        RestoreStage.FAVORITES -> HomeRow.FAVORITES
        RestoreStage.RECENT -> HomeRow.RECENTLY_ADDED
        RestoreStage.LIVE -> HomeRow.CONTINUE_WATCHING
    }

/** Whether the device has a TV home screen to publish to (API 26 and a TV provider). */
fun isHomeScreenSupported(context: Context): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
        context.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null
