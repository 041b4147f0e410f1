package unnamed;

/** Kotlin's map sizing rule under the name the copies call. */
public final class Maps {
    private Maps() {
    }

    /** The initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
