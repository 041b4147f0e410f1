package unnamed;

public final class Capacity {
    private Capacity() {
    }

    /** A grown array size of at least minCapacity: half as large again plus one, or the next power of two. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
