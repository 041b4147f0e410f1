package unnamed

import androidx.lifecycle.ViewModel

/** The playlist being set up in the wizard, kept across its steps. */
class PlaylistDraft : ViewModel() {
    @JvmField var name: String = ""
    @JvmField var type: PlaylistType = PlaylistType.M3U
    @JvmField var contentType: PlaylistOptions = PlaylistOptions.TV_AND_VOD
    @JvmField var url: String = ""
    // The URL as typed, kept when it was turned into an Xtream account.
    @JvmField var originalUrl: String? = null
    @JvmField var username: String = ""
    @JvmField var password: String = ""
    @JvmField var mac: String = ""
    @JvmField var serial: String = ""
    @JvmField var deviceId: String = ""
    // Id of the playlist saved by the check step; 0 while none is.
    @JvmField var pendingId: Long = 0L
    // Counts line shown when the import finished, and the saved playlist's name.
    @JvmField var resultSummary: String? = null
    @JvmField var savedPlaylistName: String? = null
}

val PlaylistDraft.playlistName: String get() = name

val PlaylistDraft.sourceType: PlaylistType get() = type

val PlaylistDraft.epgMode: PlaylistOptions get() = contentType
