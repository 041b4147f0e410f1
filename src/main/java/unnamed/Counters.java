package unnamed;

/** Two running counts. */
public final class Counters {
    public final int primary;
    public final int secondary;

    public Counters(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Mask value 1 keeps source's primary and mask value 2 its secondary instead of the given value. */
    public static Counters copy(Counters source, int primary, int secondary, int mask) {
        return new Counters((mask & 1) != 0 ? source.primary : primary, (mask & 2) != 0 ? source.secondary : secondary);
    }
}
