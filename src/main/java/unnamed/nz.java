package unnamed;

/** The cues of a subtitle track by time, merged from timed segments. */
public interface nz {
    /** The cues showing at timeUs. */
    RequestBuilder getCues(long timeUs);

    /** The next time after timeUs at which the cues change, or Long.MIN_VALUE when they never do. */
    long getNextBoundary(long timeUs);

    /** Adds a segment; returns whether it shows at timeUs. */
    boolean add(oz segment, long timeUs);

    void clear();

    /** The last time at or before timeUs at which the cues changed. */
    long getLastEnd(long timeUs);

    /** Drops the segments entirely before timeUs. */
    void removeBefore(long timeUs);
}
