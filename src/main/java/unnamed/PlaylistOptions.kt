package unnamed

// What a playlist is imported for; stored by name with the playlist.
enum class PlaylistOptions { TV_AND_VOD, TV_ONLY, VOD_ONLY }
