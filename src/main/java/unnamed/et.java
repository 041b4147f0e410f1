package unnamed;

/** Kotlin's collectionSizeOrDefault under its short name. */
public final class et {
    private et() {
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int e0(Iterable<?> iterable, int defaultSize) {
        return ListUtils.collectionSizeOrDefault(iterable, defaultSize);
    }
}
