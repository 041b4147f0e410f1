package unnamed;

/** A pair of values; ordering reads first, then second. */
public class PatternEntry {
    public final Object first;
    public final Object second;

    public PatternEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
