/*
 * Saves a new playlist at the end of the wizard, reading every input from the
 * PlaylistWizardActivity view model. While the check runs, the step shows one loading action and
 * the playlist name. onStart starts the check through WizardCheckLambda, but only while pendingId
 * is 0. buildRequest turns the source type into credentials, checkPlaylist encrypts them into an
 * AccountRecord and saves it, and showError swaps in retry and back actions.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.R
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity
import kotlinx.coroutines.launch

/**
 * Wizard step that saves the playlist configured in [PlaylistWizardActivity] and offers a retry on failure.
 */
class PlaylistCheckStep : GuidedStepBase() {

    /**
     * The placeholder's id is 1, the same id the retry path gives its loading action, so both
     * paths show the same action.
     */
    override fun onCreateActions(items: ArrayList<GuidedActionItem?>) {
        requireContext()
        val loading = getString(R.string.loading)
        // Placeholder action shown while the check runs
        val item = GuidedActionItem()
        item.id = 1L
        item.title = loading
        item.editTitle = null
        item.description = null
        item.editDescription = null
        item.editingMode = 0
        item.inputType = 524289
        item.descriptionInputType = 524289
        item.restoreEnabled = true
        item.editInputType = 1
        item.actionFlags = 64
        item.multiline = false
        items.add(item)
    }

    /**
     * The wizard's playlist name appears with the checking title, so the user sees which source is
     * being saved.
     */
    override fun onCreateGuidance(): AppComponents =
        AppComponents(
            getString(R.string.wizard_checking),
            "",
            (requireActivity() as PlaylistWizardActivity).viewModel.playlistName,
            null,
            9.toByte(),
        )

    override fun getThemeResId(): Int = R.style.Theme_FENREVEL_GuidedStep

    override fun onStart() {
        super.onStart()
        // A non-zero pendingId skips the check; showError resets it to 0, so the next start checks
        // again.
        if ((requireActivity() as PlaylistWizardActivity).viewModel.pendingId == 0L) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Check, M3U fallback, save and first import; a failure shows the error screen.
                WizardCheckLambda(this@PlaylistCheckStep).invoke()
            }
        }
    }

    override fun onActionClicked(item: GuidedActionItem) {
        when (item.id) {
            // Retry first puts back the single loading action, which removes the retry and back
            // choices while the check runs again.
            RETRY_ACTION -> {
                val loadingAction = action(1L, getString(R.string.loading), null)
                actions = listOf(loadingAction)
                // With no adapter, only the actions field is replaced.
                actionAdapter?.actions = actions
                viewLifecycleOwner.lifecycleScope.launch {
                    WizardCheckLambda(this@PlaylistCheckStep).invoke()
                }
            }
            BACK_ACTION -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * For example, a Stalker source with a blank serial passes null rather than the blank string,
     * and an Xtream source passes its username and password.
     */
    fun buildRequest(): PlaylistRequest? {
        val vm = (requireActivity() as PlaylistWizardActivity).viewModel
        return when (vm.sourceType) {
            SourceType.M3U -> null
            PlaylistType.XTREAM -> XtreamCredentials(vm.username, vm.password)
            PlaylistType.STALKER -> StalkerDevice(
                vm.mac,
                vm.serial.takeUnless { it.isNullOrBlank() },
                vm.deviceId.takeUnless { it.isNullOrBlank() },
                null,
                null,
            )
        }
    }

    suspend fun checkPlaylist(): Result<Any?> {
        val request = buildRequest()
        val wizVm = (requireActivity() as PlaylistWizardActivity).viewModel
        val sourceName = wizVm.playlistName
        val type = wizVm.sourceType.name
        val url = wizVm.url
        val epgCheckMode = wizVm.epgMode.name
        // An M3U source yields no request, so the record is saved with null credentials and no
        // SessionRef is created.
        val encrypted = request?.let { SessionRef().encryptCredentials(it) }
        val acctRecord =
            AccountRecord(
                name = sourceName,
                type = type,
                url = url,
                content = epgCheckMode,
                credentials = encrypted,
            )
        // The repository's save result goes back unchanged to the caller.
        return requireContext()
            .appComponent()
            .component()
            .repository
            .save(acctRecord)
    }

    /** Shows import progress messages in the guidance description. */
    fun progressReporter(): (String) -> Unit = ImportProgressCallback(this, 8.toByte())

    fun showError(message: String) {
        // On failure the description holds the generic error text and the title holds the specific
        // message.
        val descriptionView = binding.guidanceDescription as TextView?
        descriptionView?.text = getString(R.string.error_generic)
        val titleView = binding.guidanceTitle as TextView?
        titleView?.text = message

        actions =
            listOf(
                action(RETRY_ACTION, getString(R.string.retry), null),
                action(BACK_ACTION, getString(R.string.wizard_back), null),
            )
        actionAdapter?.actions = actions

        val vm = (requireActivity() as PlaylistWizardActivity).viewModel
        if (vm.pendingId != 0L) {
            viewLifecycleOwner.lifecycleScope.launch { }
            vm.pendingId = 0L
        }
    }

    companion object {
        /**
         * Ids 2 and 3 differ from the placeholder's id 1, so clicking the loading action matches
         * no branch and does nothing.
         */
        private const val RETRY_ACTION = 2L
        private const val BACK_ACTION = 3L
    }

}
