package unnamed;

/** Settings of a full-screen ad; kind is the code it was built with. */
public final class AdConfig {
    public final byte kind;

    public AdConfig(byte kind) {
        this.kind = kind;
    }
}
