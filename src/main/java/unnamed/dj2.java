package unnamed;

/** The seek points found for a position: the one at or before it and the one after. */
public final class dj2 {
    public final long firstTimeUs;
    public final long firstPosition;
    public final long secondTimeUs;
    public final long secondPosition;

    public dj2(long firstTimeUs, long firstPosition, long secondTimeUs, long secondPosition) {
        this.firstTimeUs = firstTimeUs;
        this.firstPosition = firstPosition;
        this.secondTimeUs = secondTimeUs;
        this.secondPosition = secondPosition;
    }
}
