/*
 * Input connection wrapper for a TextView. It tells the keyboard which emoji metadata version is
 * loaded and sends surrounding-text deletion through TvChannelManager first. The wrapped
 * connection deletes only when that helper returns false.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class jf0 extends InputConnectionWrapper {
    public final TextView textView;

    public jf0(EditorInfo outAttrs, InputConnection connection, TextView textView) {
        super(connection, false);
        this.textView = textView;
        // No extras are added when no emoji instance exists, when the load state is not 1, or when
        // outAttrs is null; the wrapper still works, just without them.
        if (EmojiCompatHolder.instance == null) {
            return;
        }
        EmojiCompatHolder emojiCompat = EmojiCompatHolder.getInstance();
        if (emojiCompat.getLoadState() != 1 || outAttrs == null) {
            return;
        }
        if (outAttrs.extras == null) {
            // extras may be absent on a fresh EditorInfo, so a bundle is created before anything
            // is written.
            outAttrs.extras = new Bundle();
        }
        EmojiMetadata emojiMetadata = emojiCompat.metadata;
        emojiMetadata.getClass();
        BaseBundle baseBundle = outAttrs.extras;
        BaseTask2 metadataRepoVersion = (MetadataContainer) emojiMetadata.container.data;
        int offset = metadataRepoVersion.offset(4);
        // A zero offset from the metadata lookup means the field is not stored, and 0 is written
        // as the version.
        baseBundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) metadataRepoVersion.bb).getInt(offset + metadataRepoVersion.bufferOffset) : 0);
        outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // false asks for deletion counted in UTF-16 units; the code-point variant below passes
        // true.
        if (!TvChannelManager.deleteTextAroundSelection(this, this.textView.getEditableText(), beforeLength, afterLength, false)) {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
        return true;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        if (!TvChannelManager.deleteTextAroundSelection(this, this.textView.getEditableText(), beforeLength, afterLength, true)) {
            return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
        }
        return true;
    }
}
