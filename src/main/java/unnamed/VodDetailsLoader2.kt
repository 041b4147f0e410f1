/*
 * Loads a movie or series for a details screen from the catalog database and fills in its title,
 * rating, metadata, cast, director, plot and backdrop. For a series it then builds one row per
 * season, each holding an episode grid. The class is itself a suspend function of a
 * CoroutineScope, so invoking it runs loadDetails in that scope, and the child jobs it launches
 * share that scope's lifetime. loadProfileHistory is a separate path that toggles a stored entry
 * for the active profile. Each path asserts its own fields with !!, so an instance must be built
 * with the fields its path uses.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.lifecycleScope

import coil.load

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All fields default to null: loadDetails needs only activity, while loadProfileHistory needs
 * portBinder, streamId and streamExtension.
 */
class VodDetailsLoader2(
    private val activity: VodDetailsActivity? = null,
    private val portBinder: PortBinder? = null,
    private val streamId: String? = null,
    private val streamExtension: String? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.loadDetails()

    suspend fun CoroutineScope.loadDetails() {
        // Throws NullPointerException when no activity was given, and smart-casts activity to
        // non-null for the rest of the method.
        activity!!
        val appDatabase = activity.app().container()
        // A missing extra reads as 0, so 0 means no id was passed.
        val movieId = activity.intent.getLongExtra("movie_id", 0L)
        val seriesId = activity.intent.getLongExtra("series_id", 0L)

        // Both ids may be set, and then movie values win in every ?: chain below.
        if (movieId != 0L) {
            val loaded = appDatabase.catalog.getMovie(movieId)
            activity.movie = if (loaded == null) {
                null
            } else {
                // Refresh the movie off the main thread; keep the stored one if that fails
                runCatching {
                    // Any exception from the refresh falls back to the stored movie.
                    withContext(Dispatchers.IO, MovieInfoTask(loaded, appDatabase.catalog, null, 1))
                }.getOrDefault(loaded)
            }
        }
        if (seriesId != 0L) {
            activity.episode = appDatabase.catalog.getSeries(seriesId)
        }
        // With neither item found, the screen closes and nothing is drawn.
        if (activity.movie == null && activity.episode == null) {
            activity.finish()
            return
        }
        val episodesFetch = activity.episode?.let {
            // Started here so the seasons fetch runs while the header is filled; it is joined
            // before the stored seasons are read.
            launch(block = VodSeasonsTask(activity, it, null, 0))
        }
        val movie = activity.movie
        val episode = activity.episode

        val title = activity.findViewById<TextView>(R.id.title)
        title.text = movie?.name ?: episode?.name
        val rate = movie?.rating ?: episode?.rating
        val rating = activity.findViewById<TextView>(R.id.rating)
        // Only positive ratings are shown, e.g. 7.84 becomes "7.8".
        rating.visibleIf(rate != null && rate > 0.0)
        if (rate != null && rate > 0.0) {
            rating.text = "%.1f".format(rate)
        }

        // Runtimes under five minutes are not shown
        val duration = movie?.durationSec?.takeIf { it >= 300 }?.let {
            // For example, 5400 seconds gives 1 hour and 30 minutes ("1h 30m"), 2700 gives "45m",
            // and 299 gives null.
            val hours = it / 3600
            val minutes = it % 3600 / 60
            if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
        }
        val meta = activity.findViewById<TextView>(R.id.meta)
        // Null and blank parts are dropped, so a movie with no runtime shows e.g. "2019  •
        // Drama".
        meta.text = listOfNotNull(
            (movie?.releaseYear ?: episode?.releaseYear)?.toString(),
            duration,
            (movie?.genre ?: episode?.genre)?.takeIf { it.isNotBlank() },
        ).joinToString("  •  ")

        // A blank cast counts as missing and hides the view; director below follows the same rule.
        val castOrNot = (movie?.cast ?: episode?.cast)?.takeIf { it.isNotBlank() }
        val cast = activity.findViewById<TextView>(R.id.cast)
        cast.visibleIf(castOrNot != null)
        castOrNot?.let { cast.text = activity.getString(R.string.vod_cast, it) }

        val directorOrNot = (movie?.director ?: episode?.director)?.takeIf { it.isNotBlank() }
        val director = activity.findViewById<TextView>(R.id.director)
        director.visibleIf(directorOrNot != null)
        directorOrNot?.let { director.text = activity.getString(R.string.vod_director, it) }

        val plot = activity.findViewById<TextView>(R.id.plot)
        plot.text = (movie?.plot ?: episode?.plot)?.trim() ?: ""

        // A null or blank backdrop falls back to the poster URL, which may itself be null.
        val backdropUrlOrNot = (movie?.backdropUrl ?: episode?.backdropUrl)?.takeIf { it.isNotBlank() }
            ?: (movie?.posterUrl ?: episode?.posterUrl)
        val backdrop = activity.findViewById<ImageView>(R.id.backdrop)
        // The poster used as a backdrop is dimmed more than a real backdrop
        backdrop.alpha = if (backdropUrlOrNot == (movie?.posterUrl ?: episode?.posterUrl)) 0.35f else 0.6f
        backdropUrlOrNot?.let { backdrop.load(it) }

        activity.refreshState(false)
        activity.isLoaded = true
        with(activity.app().container()) {
            activity.movie?.let {
                // These loaders run on the activity's lifecycleScope, not on the scope passed to
                // invoke.
                activity.lifecycleScope.launch { VodDetailsLoader(this@with, it, activity).run() }
            }
            activity.episode?.let {
                activity.lifecycleScope.launch(block = SeriesDetailsLoadCoroutine(activity, this, it, null))
            }
        }
        // Two tasks started in the caller's scope, differing only in their last argument.
        launch(block = VodDetailsActivityTask(activity, null, 0))
        launch(block = VodDetailsActivityTask(activity, null, 1))

        // Everything below applies only to a series.
        val series = activity.episode ?: return
        activity.status.visibleIf(true)
        activity.status.text = activity.getString(R.string.vod_loading_episodes)
        // The stored episodes are read once the source's list of them is stored.
        episodesFetch?.join()
        // On a read failure a message is shown and the list stays empty, so the no-episodes status
        // appears.
        activity.seasons = runCatching { appDatabase.catalog.getSeasons(series) }.getOrElse { e ->
            activity.showMessage("Could not load episodes: " + e.message)
            emptyList()
        }
        activity.prepareEpisodes()

        activity.status.visibleIf(activity.seasons.isEmpty())
        if (activity.seasons.isEmpty()) {
            activity.status.text = activity.getString(R.string.vod_no_episodes)
        }
        val adapters = activity.episodeAdapters
        // Views and adapters are cleared before rebuilding, so a second run does not duplicate
        // rows and adapters keep the same order as the rows.
        activity.seasonsBox.removeAllViews()
        adapters.clear()
        val inflater = LayoutInflater.from(activity)
        // 12 dp in pixels; at density 2.0 this is 24.
        val spacing = (12.0f * activity.resources.displayMetrics.density).toInt()
        for (season in activity.seasons) {
            val row = inflater.inflate(R.layout.item_season_row, activity.seasonsBox, false)
            val seasonTitle = row.findViewById<TextView>(R.id.season_title)
            val episodes = season.episodes
            seasonTitle.text = activity.getString(R.string.vod_season_count, season.number, episodes.size)
            val grid = row.findViewById<HorizontalGridView>(R.id.episodes)
            grid.setItemSpacing(spacing)
            val adapter = EpisodeAdapter(activity, series, episodes)
            adapters.add(adapter)
            grid.adapter = adapter
            activity.seasonsBox.addView(row)
        }
        activity.refreshState(true)
    }

    /**
     * Returns true when an entry was added and false when an existing one was removed.
     */
    suspend fun loadProfileHistory(): Boolean {
        portBinder!!
        // Casts throw ClassCastException if the binder holds other types.
        val appDatabase = portBinder.secondary as FenreVelDatabase
        val activeProfileId = (portBinder.primary as ActiveProfileManager).getActiveProfileId()
        val movieStreamId = streamId!!
        val extension = streamExtension!!

        val isHistoryExists = appDatabase.favoriteDao().findHistory(activeProfileId, movieStreamId, extension)
        if (isHistoryExists) {
            // Already stored: remove the entry and report it as gone
            CoroutineBridge.performSuspending(
                appDatabase.favoriteDao().db,
                false,
                true,
                FavoriteRemoval(activeProfileId, movieStreamId, extension, 1),
            )
            return false
        }

        val favoriteDao = appDatabase.favoriteDao()
        // The query result is read as a Number and stored as the new entry's fourth field.
        val movieUuid = (CoroutineBridge.performSuspending(
            appDatabase.favoriteDao().db,
            true,
            false,
            FavoriteOrderQuery(activeProfileId, movieStreamId, 11),
        ) as Number).toInt()
        // Stamped with the current wall-clock time in milliseconds.
        val history = Favorite(
            activeProfileId,
            movieStreamId,
            extension,
            movieUuid,
            System.currentTimeMillis(),
        )
        favoriteDao.insert(history)
        return true
    }

}
