/*
 * Dispatches one details-screen action on mode 1 to 6, with no else branch, so any other mode only
 * looks up the component and returns. Most modes check activity.movie first and fall back to
 * activity.episode. Long work is launched as a separate coroutine on the activity's lifecycle
 * scope, so run returns once it has launched. User-visible failures end in a toast rather than an
 * exception.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs one of the actions of [VodDetailsActivity], selected by [mode].
 */
internal class VodPlayCoroutine(
    private val activity: VodDetailsActivity,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The completion argument is accepted and dropped, so this behaves like the two-argument form.
     */
    constructor(activity: VodDetailsActivity, mode: Int, completion: Any?) : this(activity, mode)

    /**
     * The scope is ignored, which lets an instance be passed directly as a launch block.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val component = AppUtilsKt.app(activity).component()
        when (mode) {
            // Play: a movie starts directly, a series continues with the episode to resume.
            1 -> {
                val currentMovie = activity.movie
                // A loaded movie wins over any episode, and the return keeps the series path from
                // also running.
                if (currentMovie != null) {
                    activity.lifecycleScope.launch(
                        block = VodTaskCoroutine(activity = activity, movieEntity = currentMovie, isSwapConfig = false),
                    )
                    return
                }

                // Only the first component of the resume result is used, and when it is null
                // nothing plays.
                val next = activity.resolveResumeEpisode().first ?: return
                activity.playEpisode(next)
            }

            // Play a movie from the beginning.
            2 -> {
                val currentMovie = activity.movie ?: return
                // This launches the same task as mode 1 with isSwapConfig true. Unlike mode 1, it
                // never falls back to an episode.
                activity.lifecycleScope.launch(
                    block = VodTaskCoroutine(activity = activity, movieEntity = currentMovie, isSwapConfig = true),
                )
            }

            // Trailer: a full URL opens as is, anything else is taken as a YouTube video id.
            3 -> {
                // The movie's trailer takes precedence, and when both are null the action ends
                // silently.
                val token = activity.movie?.trailerUrl ?: activity.episode?.trailerUrl ?: return
                val uri = if (token.startsWith("http")) {
                    Uri.parse(token)
                } else {
                    Uri.parse("https://www.youtube.com/watch?v=$token")
                }
                // runCatching turns a startActivity failure, such as no handler for ACTION_VIEW,
                // into a toast instead of a crash.
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                    .onFailure {
                        AppUtilsKt.showToast(
                            activity,
                            "No app can open the trailer",
                        )
                    }
            }

            // Favorite toggle; an entry still stored under the plain id is toggled as well.
            4 -> {
                val movie = activity.movie
                val contentType = if (movie != null) "MOVIE" else "SERIES"
                val idToken: String
                if (movie != null) {
                    // The id is joined with the playlist, e.g. playlistId 3 and streamId 42 give
                    // "3:42".
                    idToken = "${movie.playlistId}:${movie.sourceKey}"
                } else {
                    val ep = activity.episode ?: return
                    idToken = "${ep.playlistId}:${ep.sourceKey}"
                }
                // The bare id as text, e.g. id 42 gives "42", and "0" when neither entry exists.
                val movieId = (movie?.id ?: activity.episode?.id ?: 0L).toString()
                val library = component.library
                // A favorite still stored under the bare id is always toggled off here.
                if (library.isFavorite(contentType, movieId)) {
                    library.toggleFavorite(contentType, movieId)
                }
                // This is evaluated after the bare-id removal. The composite key is turned off
                // when stored, or turned on when the screen shows it unmarked. A marked screen
                // whose only entry was the bare id therefore ends with no favorite.
                if (library.isFavorite(contentType, idToken) || !activity.isMarkedFavorite) {
                    library.toggleFavorite(contentType, idToken)
                }
                // The screen is refreshed only after both toggles, so it reflects the final
                // library state.
                activity.refreshState(true)
            }

            // Hand the movie's stream URL to an external player app.
            5 -> {
                val movie = activity.movie ?: return
                // The return inside the inline runCatching exits run itself, so a movie without a
                // containerExtension ends without a toast. Resolution errors show their message,
                // or "Cannot play" when there is none.
                val url = runCatching {
                    val extension = movie.containerExtension ?: return
                    component.streams.resolveStreamUrl(movie.sourceKey, extension)
                }.getOrElse { e ->
                    AppUtilsKt.showToast(activity, e.message ?: "Cannot play")
                    return
                }
                // The external player package is read once from the settings flow. A false result
                // shows the toast.
                val launched = Brand.launchVideoPlayer(
                    activity,
                    url,
                    movie.name,
                    component.settings.first()
                        .externalPlayerPackage,
                    activity.getString(R.string.menu_external_player),
                )
                if (!launched) {
                    AppUtilsKt.showToast(
                        activity,
                        "No external player is installed",
                    )
                }
            }

            // Download: start one for a movie or show its menu; a series opens its episodes.
            6 -> {
                val movie = activity.movie
                if (movie != null) {
                    val token = activity.downloadItem
                    // With no download record, VodActionCoroutine mode 6 starts the download.
                    // Otherwise a side menu for the existing record is shown.
                    if (token == null) {
                        activity.lifecycleScope.launch(
                            block = VodActionCoroutine(activity = activity, movie = movie, mode = 6),
                        )
                        return
                    }
                    val items = activity.buildDownloadMenu(token)
                    // The status lines combine the record, the activity's download state, the
                    // manager's current paused flag and the days until expiry.
                    val lines = DownloadStatusText.getDetailText(
                        activity,
                        token,
                        activity.downloadState,
                        component.downloadManager.pausedFlow.value,
                        component.downloadManager.daysUntilExpiry(token),
                        null,
                    )
                    // Menu choices are routed to ActionDispatcher kind 9 with the same record.
                    Brand.showSideMenu(
                        activity,
                        movie.name,
                        items,
                        lines,
                        ActionDispatcher(activity, token, 9),
                    )
                    return
                }

                val ep = activity.episode ?: return
                // A series with no loaded episodes gets a toast instead of opening the seasons
                // task.
                if (activity.episodes.isEmpty()) {
                    AppUtilsKt.showToast(
                        activity,
                        activity.getString(R.string.vod_no_episodes),
                    )
                    return
                }
                activity.lifecycleScope.launch(
                    block = VodSeasonsTask(activity = activity, episode = ep, mode = 1),
                )
            }
        }
    }
}
