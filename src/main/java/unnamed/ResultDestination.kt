/*
 * Final wizard step fragment that reads its guidance from the host activity's view model and
 * finishes that activity on OK.
 */
package unnamed

import com.fenrevel.player.R
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity

/**
 * Last wizard step: names the saved playlist, shows what the import found and closes the wizard
 * on OK.
 */
class ResultDestination : GuidedStepBase() {

    override fun onCreateActions(items: ArrayList<GuidedActionItem?>) {
        items.add(action(DONE_ACTION, getString(R.string.ok), null))
    }

    override fun onCreateGuidance(): AppComponents {
        // The cast throws unless the host is PlaylistWizardActivity.
        val state = (requireActivity() as PlaylistWizardActivity).viewModel
        // The title prefers the saved playlist name over the entered name; a null summary shows as
        // empty text.
        return AppComponents(
            state.savedPlaylistName ?: state.name,
            state.resultSummary ?: "",
            getString(R.string.wizard_breadcrumb),
            null,
            9.toByte(),
        )
    }

    override fun getThemeResId(): Int = R.style.Theme_FENREVEL_GuidedStep

    override fun onActionClicked(item: GuidedActionItem) {
        // Any other action id is ignored.
        if (item.id == DONE_ACTION) requireActivity().finish()
    }

    private companion object {
        const val DONE_ACTION = 1L
    }
}
