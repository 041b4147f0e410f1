package unnamed

import android.content.Context
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.MainActivity

// The channel list panel's sources: the guide, the featured (ad) entry and the full channel list.
fun ViewUtils.databaseOf(context: Context): AppComponent = getApp(context).graph

val AppComponent.epgDao: EpgRepository2 get() = epgRepository

suspend fun EpgRepository2.programmesBetween(channelIds: List<String>, from: Long, to: Long): Map<String, List<Programme>> =
    programmesFor(channelIds, from, to)

fun Programme.isAiringAt(time: Long): Boolean = startMs <= time && time < endMs

typealias ContentKind = AdPlacement

fun FenreVelApp.contentProvider(): AdFeedRepository = getAds()

/** The ad to feature at [kind] now, or null. */
suspend fun AdFeedRepository.fetch(kind: ContentKind): Ad? = load(kind)

fun MainActivity.channelsState(): PlaylistWizardViewModel = playerViewModel

/** The list the player zaps through (the whole channel list). */
val PlaylistWizardViewModel.allChannels: List<ChannelItemRow> get() = items
