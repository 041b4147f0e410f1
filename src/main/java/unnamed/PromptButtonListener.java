/*
 * Captures at construction everything one text prompt needs for dismissal, so a later b() call can
 * pass it all unchanged to Brand.dismissTextPrompt.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import kotlin.Unit;

/**
 * Click action for a text prompt. Both branches of b() dismiss the prompt through
 * Brand.dismissTextPrompt and return Unit.INSTANCE.
 */
public final class PromptButtonListener implements lt0 {
    public final Activity activity;
    public final EditText editText;
    public final FrameLayout content;
    public final FrameLayout panel;
    public final View view;
    public final nt0 callback;
    /**
     * Only 0 is singled out; every other value takes the default branch.
     */
    public final byte mode;

    /**
     * Fields are stored as given, with no null checks, and are final afterwards.
     */
    public PromptButtonListener(Activity activity, EditText editText, FrameLayout content, FrameLayout panel, View view, nt0 callback, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.editText = editText;
        this.content = content;
        this.panel = panel;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final Object b() {
        // The mode selects the flag handed to Brand.dismissTextPrompt.
        switch (this.mode) {
            // Mode 0 passes false as the final argument.
            case 0: {
                nt0 callback = this.callback;
                Brand.dismissTextPrompt(activity, editText, content, panel, view, callback, false);
                Object unit = Unit.INSTANCE;
                return unit;
            }
            // Any other mode, such as 1 or 5, passes true.
            default: {
                nt0 callback = this.callback;
                Brand.dismissTextPrompt(activity, editText, content, panel, view, callback, true);
                return Unit.INSTANCE;
            }
        }
    }

}
