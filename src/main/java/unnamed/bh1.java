package unnamed;

/** Map sizing under its short name. */
public final class bh1 {
    private bh1() {
    }

    /** The initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int d0(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
