package unnamed;

/** A version-specific helper; kind says which one (0 the span factory, 24 the API 26 and 27 one). */
public final class CompatHelper {
    public final byte kind;

    public CompatHelper(byte kind) {
        this.kind = kind;
    }
}
