package unnamed;

/** Companion of ViewState; kind is the code it was built with. */
public final class SharedFactory {
    public final byte kind;

    public SharedFactory(byte kind) {
        this.kind = kind;
    }
}
