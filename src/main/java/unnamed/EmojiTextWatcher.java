/*
 * Attached to an EditText, it processes each inserted range through EmojiRegistry once emoji data
 * has loaded. While data is still loading, it registers one InitCallback that later reprocesses
 * the whole text through updateText. Clearing enabled stops both paths, and when EmojiCompat is
 * not configured (state 3) neither runs.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Replaces emoji in an EditText's text as it is typed, once the emoji data has loaded. */
public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public InitCallback initCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Reprocesses the whole text when the data has loaded, keeping the selection. */
    public static void updateText(EditText editText, int loadState) {
        // Nothing happens unless loading succeeded and the field exists and is attached to a
        // window.
        if (loadState != EmojiRegistry.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        // The selection is read before processing and set again afterwards so the cursor keeps its
        // place; -1 means that end is absent.
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        EmojiRegistry.getInstance().process(text, 0, text.length());
        // Both ends restore the range, one end alone collapses the cursor there, and neither
        // leaves the text without a selection.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(text, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(text, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(text, selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        // Skips the layout preview, a disabled watcher, deletions (before > after, as when 3 chars
        // become 1) and text that cannot hold spans.
        if (editText.isInEditMode() || !enabled || before > after || !(s instanceof Spannable)) {
            return;
        }
        EmojiRegistry registry = EmojiRegistry.getInstance();
        int state = registry.getLoadState();
        if (state == EmojiRegistry.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range is processed: typing 2 chars at index 5 processes 5 to 7.
            registry.process(s, start, start + after);
        } else if (state == EmojiRegistry.LOAD_STATE_LOADING && initCallback == null) {
            // Reprocesses the text once loading ends, if the watcher is still enabled then.
            initCallback = new InitCallback() {
                @Override
                public void onInitialized() {
                    if (enabled) {
                        updateText(editText, EmojiRegistry.LOAD_STATE_SUCCEEDED);
                    }
                }
            };
            // initCallback stays set after this, so further changes while loading register no more
            // callbacks.
            registry.registerInitCallback(initCallback);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
