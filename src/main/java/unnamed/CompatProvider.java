package unnamed;

/** The helper for API 28 and above, or the fallback one when platform is false. */
public final class CompatProvider {
    public final byte kind;
    public final boolean platform;

    public CompatProvider(byte kind, boolean platform) {
        this.kind = kind;
        this.platform = platform;
    }
}
