package unnamed

import android.content.Context

/** The followed series with new episodes waiting, newest alert first. */
object NewEpisodes {
    suspend fun pending(context: Context): List<EpisodeAlert> = NewEpisodeChecker.getSortedSeries(context)
}
