/*
 * Runs the wizard's check-and-import step. It checks the entered playlist and may retry it once as
 * M3U. It then creates and imports the playlist, and on success pushes a result step; on failure
 * it shows an error. The activity's view model carries the fallback settings, the new playlist id,
 * the summary and the saved name. Each stage first updates the guidance description text.
 */
package unnamed

import android.widget.TextView

import com.fenrevel.player.R
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity

// Checks the playlist entered in the wizard, retries it as M3U when the check fails with a
// fallback URL available, then imports it and shows the result counts or the error.
class WizardCheckLambda(private val host: PlaylistCheckStep) {

    suspend fun invoke() {
        val container = ViewModelHolder.fromContext(host.requireContext()).getContainer()

        (host.guidanceStylist.descriptionView as TextView?)?.text = host.getString(R.string.wizard_checking)

        var fetchResult = host.checkPlaylist()
        val m3uUrl = (host.requireActivity() as PlaylistWizardActivity).viewModel.originalUrl
        val error = fetchResult.exceptionOrNull()
        // Only network, parse and IO failures qualify; success or any other error skips the
        // fallback.
        val canFallBack = error is NetworkException || error is ParseError || error is IoError

        // M3U fallback when a fallback URL is known
        if (m3uUrl != null && canFallBack) {
            (host.requireActivity() as PlaylistWizardActivity).viewModel.type = PlaylistType.M3U
            (host.requireActivity() as PlaylistWizardActivity).viewModel.url = m3uUrl
            (host.requireActivity() as PlaylistWizardActivity).viewModel.username = ""
            (host.requireActivity() as PlaylistWizardActivity).viewModel.password = ""
            (host.requireActivity() as PlaylistWizardActivity).viewModel.originalUrl = null

            (host.guidanceStylist.descriptionView as TextView?)?.text = host.getString(R.string.wizard_m3u_fallback)

            // originalUrl was cleared above, so the retry runs at most once and a second
            // failure reaches the error below.
            fetchResult = host.checkPlaylist()
        }

        // Any failure, including one from the M3U retry, ends the step; exceptionOrNull is
        // non-null whenever isFailure holds.
        if (fetchResult.isFailure) {
            host.showError(WorkProgressHttpClient.describeError(fetchResult.exceptionOrNull()!!))
            return
        }

        val progress = host.progressReporter()
        (host.guidanceStylist.descriptionView as TextView?)?.text = host.getString(R.string.wizard_processing)

        // The new id goes into pendingId before the import, so it stays set even if the import
        // then fails.
        val playlistId = container.playlists.createPlaylist(
            (host.requireActivity() as PlaylistWizardActivity).viewModel.name,
            (host.requireActivity() as PlaylistWizardActivity).viewModel.type,
            (host.requireActivity() as PlaylistWizardActivity).viewModel.url,
            progress,
            (host.requireActivity() as PlaylistWizardActivity).viewModel.contentType
        )
        (host.requireActivity() as PlaylistWizardActivity).viewModel.pendingId = playlistId

        // On success the view model gets the formatted channel, movie and series counts and the
        // stored playlist's name, which is null if findPlaylist finds nothing, and then
        // ResultDestination is added to the parent fragment manager.
        val importResult = container.playlists.importPlaylist(playlistId, ImportProgressCallback(host, 8.toByte()))
        if (importResult.isSuccess) {
            val counts = importResult.getOrThrow()
            (host.requireActivity() as PlaylistWizardActivity).viewModel.resultSummary =
                host.getString(R.string.wizard_result, counts.channelCount, counts.movieCount, counts.seriesCount)

            val state = (host.requireActivity() as PlaylistWizardActivity).viewModel
            val playlist = container.playlists.findPlaylist(playlistId)
            state.savedPlaylistName = playlist?.name
            GuidedStepBase.add(host.parentFragmentManager, ResultDestination())
        }

        // A Result is either success or failure, so at most one of these two branches shows
        // anything.
        val importError = importResult.exceptionOrNull()
        if (importError != null) {
            host.showError(WorkProgressHttpClient.describeError(importError))
        }
    }
}
