package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.GuidedAction;

/**
 * One row of a wizard step, as the steps build and read it; GuidedStepBase shows it as a leanback
 * GuidedAction. flags uses GuidedAction's bits: 1 checked, 2 multi-line description, 4 has next,
 * 8 info only, 16 enabled, 32 focusable. editMode 1 edits the title (the typed text lands in
 * editTitle), 2 the description, 3 an activator view.
 */
public class GuidedActionItem {
    public long id = -1L;
    public CharSequence title;
    public CharSequence description;
    public CharSequence editTitle;
    // The text typed into the row, as the step's edit handler reads it.
    public CharSequence inputText;
    public CharSequence editDescription;
    public Drawable icon;
    public int editMode;
    public int inputType = 524289;
    public int descriptionInputType = 524289;
    public int editInputType = 1;
    public boolean autoSaveRestore = true;
    public int checkSetId;
    public int flags = 0x70;
    public boolean checkable;
    public boolean multiline;

    public final boolean isChecked() {
        return (flags & 1) != 0;
    }

    /** The leanback action showing this row. */
    public final GuidedAction toGuidedAction(Context context) {
        return new GuidedAction.Builder(context)
                .id(id)
                .title(title)
                .description(description)
                .editTitle(editTitle)
                .editDescription(editDescription)
                .icon(icon)
                // Leanback refuses a check set or check mark once the row is editable, so they come first.
                .checkSetId(checkSetId)
                .checked(isChecked())
                .editable(editMode == 1)
                .descriptionEditable(editMode == 2)
                .hasEditableActivatorView(editMode == 3)
                .inputType(inputType)
                .descriptionInputType(descriptionInputType)
                .editInputType(editInputType)
                .autoSaveRestoreEnabled(autoSaveRestore)
                .multilineDescription(multiline || (flags & 2) != 0)
                .hasNext((flags & 4) != 0)
                .infoOnly((flags & 8) != 0)
                .enabled((flags & 16) != 0)
                .focusable((flags & 32) != 0)
                .build();
    }
}
