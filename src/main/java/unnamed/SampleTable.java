package unnamed;

/** Samples at a constant rate: rate samples per second, count samples in all. */
public final class SampleTable {
    public final long rate;
    public final long count;

    public SampleTable(long rate, long count) {
        this.rate = rate;
        this.count = count;
    }
}
