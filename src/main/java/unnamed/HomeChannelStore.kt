package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.os.Build
import com.fenrevel.player.R

/** The app's preview channels on the TV home screen: a kind-19 TvChannelManager. */
typealias HomeChannelStore = TvChannelManager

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

/** The channels this store created since they were last collected (guarded by the set itself). */
@Suppress("UNCHECKED_CAST")
val HomeChannelStore.createdChannels: HashSet<n01>
    get() = context as HashSet<n01>

fun HomeChannelStore.helper(): d32 = channelsProvider

fun HomeChannelStore.findChannel(row: HomeRow): c32? = findChannel(row.channel)

/** The provider id of the row's channel, created (and offered to the user) when missing; null when that fails. */
fun HomeChannelStore.channelIdFor(row: HomeRow): Long? = publishChannel(row.channel)

/** Brings the programs of the channel in line with [items] (m01 programs). */
fun HomeChannelStore.syncRow(channelId: Long, items: List<*>) = syncPreviewChannels(channelId, items)

/** Whether the device has a TV home screen to publish to (API 26 and a TV provider). */
fun isHomeScreenSupported(context: Context): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
        context.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null
