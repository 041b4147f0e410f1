package unnamed

/** Reloads what a settings change affects: the playlists' content or the guide. */
interface ContentReloader {
    suspend fun reloadPlaylists()

    suspend fun reloadGuide()
}
