package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wizard step on leanback's GuidedStepSupportFragment. Steps build GuidedActionItem rows and an
 * AppComponents guidance (title, description, breadcrumb, icon); clicks and edits come back as
 * those rows.
 */
public abstract class GuidedStepBase extends ox0 {
    // The rows shown as actions, in the same order.
    public List<GuidedActionItem> actions = new ArrayList<>();
    public final List<GuidedActionItem> buttonItems = new ArrayList<>();
    public final List<GuidedActionItem> r0 = buttonItems;
    // The step's root view while it is shown, else null.
    public View N;
    // The guidance texts and the button grid of the shown view.
    public final Views editorHolder = new Views();
    public final Views l0 = editorHolder;
    public final ActionsAdapter adapter = new ActionsAdapter();
    public final ActionsAdapter actionAdapter = adapter;

    // Each hook below falls through to the one named the way the other steps write it.
    public void onCreateActions(ArrayList<GuidedActionItem> items) {
        addPrimaryActions(items);
    }

    public void addPrimaryActions(ArrayList<GuidedActionItem> items) {
    }

    public void createButtonActions(ArrayList<GuidedActionItem> items) {
        addNavigationActions(items);
    }

    public void addNavigationActions(ArrayList<GuidedActionItem> items) {
    }

    public AppComponents onCreateGuidance() {
        return createGuidance();
    }

    public AppComponents createGuidance() {
        return null;
    }

    public void onActionClicked(GuidedActionItem item) {
        onGuidedActionClicked(item);
    }

    public void onGuidedActionClicked(GuidedActionItem item) {
    }

    /** Handles an edited row; returns the id of the action to move to, as leanback does. */
    public long onEditActionValue(GuidedActionItem item) {
        return onGuidedActionEdited(item);
    }

    public long onGuidedActionEdited(GuidedActionItem item) {
        return GuidedAction.ACTION_ID_NEXT;
    }

    /** The step's theme; -1 keeps the activity's. */
    public int getThemeResId() {
        return getThemeRes();
    }

    public int getThemeRes() {
        return -1;
    }

    public final Views getBinding() {
        return editorHolder;
    }

    public final boolean w() {
        return isAdded();
    }

    public final FragmentActivity S() {
        return requireActivity();
    }

    public final android.content.Context U() {
        return requireContext();
    }

    public final String q(int resId) {
        return getString(resId);
    }

    public final int c0(long id) {
        return findActionPositionById(id);
    }

    public final int indexOfAction(long id) {
        return findActionPositionById(id);
    }

    public final FragmentManager getGuidedStepSupport() {
        return getParentFragmentManager();
    }

    public static void addStep(FragmentManager fragmentManager, GuidedStepBase step) {
        add(fragmentManager, step);
    }

    /** A plain row with a title and an optional description. */
    public final GuidedActionItem action(long id, String title, String description) {
        return GuidedActions.createAction(this, id, title, description);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        N = super.onCreateView(inflater, container, savedInstanceState);
        editorHolder.titleView = getGuidanceStylist().getTitleView();
        editorHolder.descriptionView = getGuidanceStylist().getDescriptionView();
        editorHolder.b = getGuidedButtonActionsStylist().getActionsGridView();
        return N;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        N = null;
        editorHolder.titleView = null;
        editorHolder.descriptionView = null;
        editorHolder.b = null;
    }

    /** Replaces the shown rows. */
    public final void setItems(List<GuidedActionItem> items) {
        actions = new ArrayList<>(items);
        setActions(toActions(actions));
    }

    /** Shows the row at [index] again after its fields changed. */
    public final void refreshItem(int index) {
        if (index < 0 || index >= actions.size()) return;
        GuidedActionItem item = actions.get(index);
        GuidedAction shown = getActions().get(index);
        shown.setTitle(item.title);
        shown.setDescription(item.description);
        shown.setEditTitle(item.editTitle);
        shown.setChecked(item.isChecked());
        notifyActionChanged(index);
    }

    @Override
    public final void onCreateActions(List<GuidedAction> out, Bundle savedInstanceState) {
        ArrayList<GuidedActionItem> items = new ArrayList<>();
        onCreateActions(items);
        actions = items;
        out.addAll(toActions(items));
    }

    @Override
    public final void onCreateButtonActions(List<GuidedAction> out, Bundle savedInstanceState) {
        ArrayList<GuidedActionItem> items = new ArrayList<>();
        createButtonActions(items);
        buttonItems.clear();
        buttonItems.addAll(items);
        out.addAll(toActions(items));
    }

    @Override
    public final GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        AppComponents guidance = onCreateGuidance();
        if (guidance == null) return super.onCreateGuidance(savedInstanceState);
        return new GuidanceStylist.Guidance(text(guidance.context), text(guidance.database), text(guidance.state),
                (Drawable) guidance.queue);
    }

    @Override
    public final int onProvideTheme() {
        return getThemeResId();
    }

    @Override
    public final void onGuidedActionClicked(GuidedAction action) {
        GuidedActionItem item = find(action.getId());
        if (item != null) onActionClicked(item);
    }

    @Override
    public final long onGuidedActionEditedAndProceed(GuidedAction action) {
        GuidedActionItem item = find(action.getId());
        if (item == null) return GuidedAction.ACTION_ID_CURRENT;
        item.title = action.getTitle();
        item.editTitle = action.getEditTitle();
        item.description = action.getDescription();
        item.editDescription = action.getEditDescription();
        item.inputText = item.editTitle;
        long next = onEditActionValue(item);
        // The step may have rewritten the description, e.g. to mask a password.
        action.setDescription(item.description);
        int index = actions.indexOf(item);
        if (index >= 0) notifyActionChanged(index);
        return next;
    }

    private GuidedActionItem find(long id) {
        for (GuidedActionItem item : actions) {
            if (item.id == id) return item;
        }
        for (GuidedActionItem item : buttonItems) {
            if (item.id == id) return item;
        }
        return null;
    }

    private List<GuidedAction> toActions(List<GuidedActionItem> items) {
        ArrayList<GuidedAction> list = new ArrayList<>(items.size());
        for (GuidedActionItem item : items) {
            list.add(item.toGuidedAction(requireContext()));
        }
        return list;
    }

    private static String text(Object value) {
        return value != null ? value.toString() : null;
    }

    /** Views of the shown step: guidance title and description, b the button grid. */
    public static final class Views {
        public TextView titleView;
        public TextView descriptionView;
        public VerticalGridView b;

        public TextView getGuidanceTitle() {
            return titleView;
        }

        public TextView getGuidanceDescription() {
            return descriptionView;
        }
    }

    /** The shown rows as the steps reach them: actions replaces them, observable reports changes. */
    public final class ActionsAdapter {
        public final Observable observable = new Observable();

        public List<GuidedActionItem> getActions() {
            return actions;
        }

        public void setActions(List<GuidedActionItem> items) {
            setItems(items);
        }
    }

    public final class Observable {
        public void notifyRangeChanged(int start, int count, Object payload) {
            for (int i = start; i < start + count; i++) {
                refreshItem(i);
            }
        }
    }

    /** The activity the step is attached to, or null. */
    public final androidx.fragment.app.FragmentActivity k() {
        return getActivity();
    }
}
