package unnamed;

/** The segment base of a single-segment representation: its index lies at d, e bytes long. */
public final class uj2 {
    public final long d;
    public final long e;

    public uj2(long indexStart, long indexLength) {
        this.d = indexStart;
        this.e = indexLength;
    }
}
