package com.fenrevel.player.ui

import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.StateFlow
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.nav.NavRail
import unnamed.ActiveProfileManager
import unnamed.AppSettings
import unnamed.AppComponent
import unnamed.ChannelItemRow
import unnamed.ChannelItemUi
import unnamed.ChannelKey
import unnamed.ConnectionDetails
import unnamed.ConnectionSnapshot
import unnamed.Destination
import unnamed.GuideBinding
import unnamed.GuideFragment
import unnamed.KeyMapper
import unnamed.OpenScreenAction
import unnamed.Programme
import unnamed.PlaybackController
import unnamed.PlaybackState
import unnamed.PlaylistWizardViewModel
import unnamed.SettingsPreferences
import unnamed.TrackSelectionState
import unnamed.VodBrowseFragment

// The names MainActivity reads on the player view model, the guide and the browse screen.

val PlaylistWizardViewModel.player: PlaybackController get() = playbackController

val PlaylistWizardViewModel.settings: AppSettings get() = cache

/** The shown channel session; [nowPlayingState] is the same flow, writable. */
val PlaylistWizardViewModel.nowPlaying get() = stateFlowPublic
val PlaylistWizardViewModel.nowPlayingState get() = stateFlow
val PlaylistWizardViewModel.channelList get() = items
/** The list and index played before the current list replaced them. */
val PlaylistWizardViewModel.previousChannel get() = pendingState

fun PlaylistWizardViewModel.playAt(index: Int, list: List<ChannelItemRow>) = selectIndex(index, list)
fun PlaylistWizardViewModel.switchChannel(step: Int) = moveSelection(step)
fun PlaylistWizardViewModel.playCatchup(row: ChannelItemRow, programme: Programme) = selectItem(row, programme)

fun PlaybackController.exoPlayer(): ExoPlayer = getPlayer()

@Suppress("UNCHECKED_CAST")
val PlaybackController.state: StateFlow<ConnectionSnapshot> get() = playbackState as StateFlow<ConnectionSnapshot>

val ConnectionSnapshot.status: PlaybackState get() = state

/** The stream's format as the overlay badges read it. */
val ConnectionSnapshot.format: TrackSelectionState get() = selectionState

/** The snapshot beside the player's live position and duration, for the info panel. */
class PlayerInfo(val snapshot: ConnectionSnapshot, val position: Long, val duration: Long) {
    val format: TrackSelectionState get() = snapshot.selectionState
    val error: ConnectionDetails? get() = snapshot.error
    val status: PlaybackState get() = snapshot.state
}

fun ConnectionSnapshot.copy(position: Long, duration: Long) = PlayerInfo(this, position, duration)

val TrackSelectionState.frameRate: Float get() = availableFps
val TrackSelectionState.audioChannels: Int get() = channels
/** Only the average bitrate is tracked, so the peak falls back to it. */
val TrackSelectionState.peakBitrate: Long get() = bitrate.toLong()

/** "1920x1080", or "" while the video size is unknown. */
fun TrackSelectionState.resolutionLabel(): String = if (width > 0 && height > 0) "${width}x$height" else ""

/** The supported tracks of [type] (a C.TRACK_TYPE_*), with their labels and selection. */
@Suppress("UNCHECKED_CAST")
fun PlaybackController.tracks(type: Int): List<ChannelItemUi> = getTrackOptions(type) as List<ChannelItemUi>

fun PlaybackController.togglePause() = togglePlayPause()

val AppSettings.autoPip: Boolean get() = pipOnHome
val AppSettings.seekForwardSeconds: Int get() = seekForwardSec
val AppSettings.seekBackSeconds: Int get() = seekBackSec
val AppSettings.returnToSearch: Boolean get() = searchStayOnScreen

/** The guide's views under the names focusContent gives them: the first-run panel, its add button, the group list and the empty-group text. */
val GuideBinding.errorPanel: View get() = welcome
val GuideBinding.errorAction: View get() = welcomeAdd
val GuideBinding.groupList: View get() = groupsPanel
val GuideBinding.groupButton: View get() = emptyGroup

/** The guide's channel rows, in grid order. */
@Suppress("UNCHECKED_CAST")
val GuideFragment.rows: List<ChannelItemRow> get() = groups as List<ChannelItemRow>

fun GuideFragment.openGroups() = showGroupsPanel()

fun GuideFragment.refresh() = loadChannels()

/** PAGE_DOWN (or PAGE_UP) in the guide: the rows a page further down (or up). */
fun GuideFragment.moveGroup(next: Boolean) = moveRow(next)

/** The app's key mapper, the one that Settings › Remote control changes; the saved maps load at start. */
fun AppComponent.keyMap(): KeyMapper = (context as FenreVelApp).getKeymaps()

/** Plays [item] full screen (after the PIN when it is locked), within the current list when it is there. */
fun MainActivity.playChannel(item: ChannelItemRow) {
    val list = if (item in channelItems) channelItems else listOf(item)
    openChannel(item, OpenScreenAction(null, this, item, list, 0.toByte()))
}

/** The profile preferences (profile count, asking, PIN flags) the start-up gate reads. */
val ActiveProfileManager.store: SettingsPreferences get() = settings

val ChannelKey.logo: String? get() = logoUrl
val ChannelKey.group: String? get() = groupTitle

/** The rail's rows by destination; [current] is the selected one. */
val NavRail.items: Map<Destination, View> get() = rows
val NavRail.current: Destination get() = selected

fun VodBrowseFragment.ownsFocus(): Boolean = isPanelVisible
