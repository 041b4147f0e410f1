/*
 * Offers three playlist source kinds, and a click stores the chosen PlaylistType on the wizard
 * activity's PlaylistDraft before pushing the phone step.
 */
package unnamed;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import java.util.ArrayList;

/** First wizard step: which kind of source the playlist comes from. */
public final class WizardStepFragment extends GuidedStepBase {
    /**
     * onActionClicked compares these ids, so each must stay unique and match the branch that sets
     * its type.
     */
    private static final long ACTION_M3U = 1;
    private static final long ACTION_XTREAM = 2;
    private static final long ACTION_STALKER = 3;

    @Override
    public final void onCreateActions(ArrayList<GuidedActionItem> items) {
        items.add(GuidedActions.createAction(this, ACTION_M3U, getString(R.string.source_m3u), getString(R.string.source_m3u_desc)));
        items.add(GuidedActions.createAction(this, ACTION_XTREAM, getString(R.string.source_xtream), getString(R.string.source_xtream_desc)));
        items.add(GuidedActions.createAction(this, ACTION_STALKER, getString(R.string.source_stalker), getString(R.string.source_stalker_desc)));
    }

    @Override
    public final AppComponents onCreateGuidance() {
        return new AppComponents(getString(R.string.wizard_breadcrumb), "", "", null, (byte) 9);
    }

    @Override
    public final int getThemeResId() {
        return R.style.Theme_FENREVEL_GuidedStep;
    }

    @Override
    public final void onActionClicked(GuidedActionItem item) {
        // The cast means this step works only inside PlaylistWizardActivity; any other host throws
        // ClassCastException here.
        PlaylistDraft draft = ((PlaylistWizardActivity) requireActivity()).getViewModel();
        if (item.id == ACTION_M3U) {
            draft.type = PlaylistType.M3U;
        } else if (item.id == ACTION_XTREAM) {
            draft.type = PlaylistType.XTREAM;
        } else if (item.id == ACTION_STALKER) {
            draft.type = PlaylistType.STALKER;
        } else {
            // An unknown id returns early, so the draft stays unchanged and no step is pushed.
            return;
        }
        // This is reached only after a type is set.
        GuidedStepBase.add(getParentFragmentManager(), new WizardPhoneFragment());
    }
}
