package unnamed

import com.fenrevel.player.ui.vod.VodPlayerActivity

/**
 * Loads an episode into the player and resumes it. Marks the series as
 * in-progress and keeps the player's ref/title/subtitle in sync so progress
 * and the overlay labels target the right episode.
 */
class PlaybackLoader(
    private val upstream: (suspend () -> Unit)?,
    private val activity: VodPlayerActivity,
    private val item: MediaItem,
    private val episode: EpisodeDetails,
) {
    suspend operator fun invoke() {
        // Any upstream step finishes before this episode's state is touched; null means there is
        // none.
        upstream?.invoke()
        val appComponent = activity.appComponent(); val vm = appComponent.viewModel()
        val downloads = vm.downloadManager()
        // Prefer an on-device copy; otherwise resolve the stream.
        val key = EpisodeKeys.key(item, episode)
        val localUrl = downloads.find(key)
        val url = if (localUrl != null) "download://local" else {
            // A failed resolve shows its message, or "Cannot play", and returns before the
            // player's ref, titles or source change.
            runCatching { vm.streamProvider.resolve(item.id, episode.url) }.getOrElse {
                activity.showToast(it.message ?: "Cannot play"); return
            }
        }
        // Set before loadPosition below, which reads activity.ref.
        activity.ref = EpisodeKeys.key(item, episode)
        activity.episodeId = episode.episodeId
        activity.itemTitle = item.title; activity.subtitle = EpisodeKeys.subtitle(item, episode)
        activity.upNextDismissed = false         // re-arm the overlay for this episode's end
        activity.creditsPromptShown = false      // re-arm the credits prompt too
        activity.midrollShown = false
        activity.lastPosition = 0L; val sess = vm.portBinder
        // Saved positions under 30 seconds restart from zero: 12_000 gives 0, 45_000 stays 45_000.
        val resume = sess.loadPosition("EPISODE", activity.ref).takeIf { it >= 30_000L } ?: 0L
        // Mark the series as in-progress.
        val sid = "${item.playlistId}:${item.sourceKey}"
        sess.saveProgress("SERIES", sid, item.title)
        activity.showAdBreak(AdPlacement.PREROLL, resume, 0L, true, false)
        activity.loadSource(url, resume, autoPlay = true)
        activity.updateTitles(); activity.rebuildActions(); activity.togglePanel(activity.playButton)
    }
}
