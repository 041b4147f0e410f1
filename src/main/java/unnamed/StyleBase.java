package unnamed;

/** Base of the structure kinds of the app's own descriptors; kind is the raw code it was built with. */
public abstract class StyleBase {
    public final byte kind;

    public StyleBase(byte kind) {
        this.kind = kind;
    }
}
