package unnamed

import com.fenrevel.player.FenreVelApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FollowSummaryUpdate(
    private val application: FenreVelApp,
    private val viewModel: SettingsFragment,
) : suspend (CoroutineScope) -> Any? {
    /** The launchTask block form (SettingsHandler); [completion] is unused. */
    constructor(application: FenreVelApp, viewModel: SettingsFragment, completion: Continuation<*>?) : this(application, viewModel)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run() {
        val before = EpisodeCache.loadState(application, EpisodeCache.activeProfileId(application))
        // no earlier scan: this run only notes the episodes that exist now
        val firstScan = before.lastRunMs == 0L
        // Runs in the app's scope, so cancelling this caller stops only the wait, not the search.
        val newEpisodes = application.scope.async { NewEpisodeChecker.fetchNewEpisodes(application, true) }.await()
        // Scanned again after the search, so the count reflects its result.
        val after = EpisodeCache.loadState(application, EpisodeCache.activeProfileId(application))
        val seriesCount = after.followed
        // New episodes take precedence over the no-series and first-scan messages.
        val message = if (newEpisodes.isNotEmpty()) newEpisodes.joinToString("\n") { NewEpisodeChecker.buildEpisodeLabel(application, it) }
            else if (seriesCount == 0) "No series to follow: add some to My list, or start watching one"
            else if (firstScan) "Noted the episodes of $seriesCount series; new ones will be announced from now on"
            else "No new episodes in your $seriesCount series"
        viewModel.showToast(message)
        if (viewModel.screen == "home") viewModel.refreshSettings()
    }

}
