package unnamed;

/** Sizes of the open-addressing hash tables' control bytes. */
public final class BitConstants {
    private BitConstants() {
    }

    /** Control words of an empty table: one group of empty slots, then the end marker. */
    public static final long[] EMPTY = {0x80808080808080FFL, -1L};

    /** Slots needed to hold count entries at the maximum load factor of 7/8. */
    public static int sizeOf(int count) {
        return count == 7 ? 8 : count + (count - 1) / 7;
    }

    /** The smallest capacity of the form 2^n - 1 that is at least capacity. */
    public static int sizeFor(int capacity) {
        return capacity > 0 ? -1 >>> Integer.numberOfLeadingZeros(capacity) : 0;
    }
}
