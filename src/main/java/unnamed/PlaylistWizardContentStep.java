/*
 * Wizard step where the user names the playlist and picks one of three content types, all kept on
 * the activity's shared draft from getViewModel. onCreateActions builds the name field and three
 * checkable options whose checked state mirrors the draft's contentType. onActionClicked writes a
 * new type back, goes back, or on next fills in a default name and adds PlaylistCheckStep.
 * onEditActionValue saves the trimmed name as it is edited, and onCreateGuidance warns when the
 * playlist URL uses plain HTTP.
 */
package unnamed;

import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import java.util.ArrayList;

public final class PlaylistWizardContentStep extends GuidedStepBase {
    @Override
    public final void onCreateActions(ArrayList list) {
        // The name field gets id 1, is prefilled from the draft, and onEditActionValue recognises
        // it by that id.
        list.add(GuidedActions.createEditAction(this, 1, getString(com.fenrevel.player.R.string.wizard_name), ((PlaylistWizardActivity) requireActivity()).getViewModel().name, 24));
        requireContext();
        boolean tvOnly = true;
        String title = getString(com.fenrevel.player.R.string.wizard_content_tv);
        PlaylistOptions type = ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType;
        PlaylistOptions playlistOptions = PlaylistOptions.TV_AND_VOD;
        int i = 0;
        // Each option reads contentType again just before it is built; the three constants differ,
        // so at most one option is checked, and none is when the type matches none of them.
        boolean tvAndVod = type == playlistOptions;
        GuidedActionItem action = new GuidedActionItem();
        action.id = -1L;
        new ArrayList<>();
        // Ids 2, 4 and 3 are the ones onActionClicked maps to TV_AND_VOD, TV_ONLY and VOD_ONLY, so
        // the list order differs from the id order.
        action.id = 2;
        action.title = title;
        action.icon = null;
        action.description = null;
        action.editTitle = null;
        action.editMode = 0;
        action.inputType = 524289;
        action.descriptionInputType = 524289;
        action.autoSaveRestore = true;
        // All three options share check set 1, which groups them as one set of choices.
        action.checkSetId = 1;
        // Bit 0 marks the checked option, 0x70 keeps the default action flags
        action.flags = (tvAndVod ? 1 : 0) | 0x70 & ~1;
        action.checkable = true;
        list.add(action);
        requireContext();
        String title2 = getString(com.fenrevel.player.R.string.wizard_content_tv_only);
        PlaylistOptions type2 = ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType;
        PlaylistOptions playlistOptions2 = PlaylistOptions.TV_ONLY;
        if (type2 != playlistOptions2) {
            // tvOnly starts true and is cleared here unless the draft is TV_ONLY.
            tvOnly = false;
        }
        GuidedActionItem action2 = new GuidedActionItem();
        action2.id = -1L;
        new ArrayList<>();
        action2.id = 4;
        action2.title = title2;
        action2.icon = null;
        action2.description = null;
        action2.editTitle = null;
        action2.editMode = 0;
        action2.inputType = 524289;
        action2.descriptionInputType = 524289;
        action2.autoSaveRestore = true;
        action2.checkSetId = 1;
        // Because & binds tighter than |, 0x70 & ~1 stays 0x70, so flags comes out as 0x71 when
        // TV_ONLY is the current type and 0x70 otherwise.
        action2.flags = (tvOnly ? 1 : 0) | 0x70 & ~1;
        action2.checkable = true;
        list.add(action2);
        requireContext();
        String title3 = getString(com.fenrevel.player.R.string.wizard_content_vod);
        PlaylistOptions type3 = ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType;
        PlaylistOptions playlistOptions3 = PlaylistOptions.VOD_ONLY;
        if (type3 == playlistOptions3) {
            // i serves as the checked bit for the VOD option.
            i = 1;
        }
        GuidedActionItem action3 = new GuidedActionItem();
        action3.id = -1L;
        new ArrayList<>();
        action3.id = 3;
        action3.title = title3;
        action3.icon = null;
        action3.description = null;
        action3.editTitle = null;
        action3.editMode = 0;
        action3.inputType = 524289;
        action3.descriptionInputType = 524289;
        action3.autoSaveRestore = true;
        action3.checkSetId = 1;
        action3.flags = i | 0x70 & ~1;
        action3.checkable = true;
        list.add(action3);
    }

    @Override
    public final void createButtonActions(ArrayList list) {
        list.add(GuidedActions.createAction(this, 20, getString(com.fenrevel.player.R.string.wizard_next), null));
        list.add(GuidedActions.createAction(this, 21, getString(com.fenrevel.player.R.string.wizard_back), null));
    }

    @Override
    public final AppComponents onCreateGuidance() {
        boolean isHttp = StringSearch.startsWith(((PlaylistWizardActivity) requireActivity()).getViewModel().url, "http://", true);
        return new AppComponents(getString(com.fenrevel.player.R.string.wizard_name), isHttp ? getString(com.fenrevel.player.R.string.wizard_http_warning) : "", getString(com.fenrevel.player.R.string.wizard_breadcrumb), null, (byte) 9);
    }

    @Override
    public final void onActionClicked(GuidedActionItem guidedActionItem) {
        long j = guidedActionItem.id;
        // Picking an option changes only the draft; nothing here navigates, so the user still
        // presses next to move on.
        if (j == 2) {
            ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType = PlaylistOptions.TV_AND_VOD;
        } else if (j == 3) {
            ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType = PlaylistOptions.VOD_ONLY;
        } else if (j == 4) {
            ((PlaylistWizardActivity) requireActivity()).getViewModel().contentType = PlaylistOptions.TV_ONLY;
        } else if (j == 21) {
            getParentFragmentManager().popBackStack();
        } else if (j == 20) {
            // A blank name, such as an empty or all-space entry, becomes "My playlist", so the
            // draft holds a non-blank name when PlaylistCheckStep is added.
            if (StringUtils.isBlank(((PlaylistWizardActivity) requireActivity()).getViewModel().name)) {
                ((PlaylistWizardActivity) requireActivity()).getViewModel().name = "My playlist";
            }
            GuidedStepBase.add(getParentFragmentManager(), new PlaylistCheckStep());
        }
    }

    @Override
    public final int getThemeResId() {
        return com.fenrevel.player.R.style.Theme_FENREVEL_GuidedStep;
    }

    @Override
    public final long onEditActionValue(GuidedActionItem guidedActionItem) {
        // Only the name field is handled: the edited text is trimmed and a null text is stored as
        // "", so "  Kids " is saved as "Kids" and shown back as the field's description.
        if (guidedActionItem.id == 1) {
            PlaylistDraft viewModel = ((PlaylistWizardActivity) requireActivity()).getViewModel();
            CharSequence charSequence = guidedActionItem.editTitle;
            String str = null;
            String text = charSequence != null ? charSequence.toString() : null;
            if (text != null) {
                str = StringUtils.trim(text).toString();
            }
            if (str == null) {
                str = "";
            }
            viewModel.name = str;
            guidedActionItem.description = ((PlaylistWizardActivity) requireActivity()).getViewModel().name;
        }
        // -3 is returned for every edited action, including ids other than 1.
        return -3;
    }
}
