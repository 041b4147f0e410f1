package unnamed;

/** Kotlin's collection size helper under the name the copies call. */
public final class CollectionsHelper {
    private CollectionsHelper() {
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
