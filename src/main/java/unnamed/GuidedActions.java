package unnamed;

import android.text.InputType;

/** Builds the rows of the wizard steps. */
public final class GuidedActions {
    private GuidedActions() {
    }

    /** A plain row with a title and an optional description. */
    public static GuidedActionItem createAction(GuidedStepBase step, long id, String title, String description) {
        GuidedActionItem item = new GuidedActionItem();
        item.id = id;
        item.title = title;
        item.description = description;
        return item;
    }

    /**
     * A row whose value is typed in place: the title names it, the description shows the value.
     * kind 16 edits a link, 8 a password, any other value plain text.
     */
    public static GuidedActionItem createEditAction(GuidedStepBase step, long id, String title, String value, int kind) {
        GuidedActionItem item = createAction(step, id, title, kind == 8 && value != null && value.length() != 0 ? "••••••••" : value);
        item.editTitle = value != null ? value : "";
        item.editMode = 1;
        item.editInputType = kind == 16 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
                : kind == 8 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT;
        return item;
    }
}
