package unnamed;

import android.widget.EditText;

/**
 * Two helpers share this name: a protobuf writer over a CodedOutputStream (output), and an
 * EditText's emoji helper whose owner (a SessionRef of kind 21) holds the text watcher.
 */
public final class ProtoWriter {
    public final Object output;
    public final Object owner;

    public ProtoWriter(CodedOutputStream output) {
        this.output = output;
        this.owner = null;
    }

    public ProtoWriter(EditText editText) {
        this.output = null;
        this.owner = new SessionRef(editText, (byte) 21);
    }
}
