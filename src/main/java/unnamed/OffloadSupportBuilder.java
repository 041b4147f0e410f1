package unnamed;

/** Builds an OffloadSupport; gapless and speed change count only for a supported format. */
public final class OffloadSupportBuilder {
    public boolean formatSupported;
    public boolean gaplessSupported;
    public boolean speedChangeSupported;

    public OffloadSupport build() {
        return new OffloadSupport(formatSupported, formatSupported && gaplessSupported,
                formatSupported && speedChangeSupported);
    }
}
