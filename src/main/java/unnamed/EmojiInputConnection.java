/*
 * Wraps an EditText's input connection so that deletes around the cursor go to EmojiCompat first,
 * and reach the wrapped connection only when EmojiCompat does not handle them. When EmojiCompat is
 * configured, the constructor also lets it add its settings to the EditorInfo.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/** An EditText's input connection on which deleting around the cursor removes whole emoji. */
public final class EmojiInputConnection extends InputConnectionWrapper {
    private final EditText editText;

    public EmojiInputConnection(EditorInfo outAttrs, InputConnection connection, EditText editText) {
        // False makes the wrapper's target fixed, so setTarget cannot swap the connection later.
        super(connection, false);
        this.editText = editText;
        // EmojiCompat.get() is reached only once EmojiCompat is configured.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(outAttrs);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // True makes EmojiCompat count the lengths in code points rather than chars, matching this
        // method.
        return EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
