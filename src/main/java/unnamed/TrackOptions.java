package unnamed;

/** The extractor flags that decide which parsed tracks are kept. */
public final class TrackOptions {
    public final int flags;

    public TrackOptions(int flags) {
        this.flags = flags;
    }
}
