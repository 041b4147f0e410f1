/*
 * Copies a collection, reads a list's first or last element, and gives a collection's size or a
 * fallback for other iterables.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ListUtils {
    /** A copy of the collection's current elements. */
    public static <T> List<T> snapshot(Collection<? extends T> collection) {
        return new java.util.ArrayList<>(collection);
    }

    private ListUtils() {
    }

    /**
     * Null both for an empty list and for a list whose first element is null.
     */
    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The size of a collection, else the expected size given. */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Any other iterable gets defaultSize without being iterated: a non-collection iterable of
        // 5 elements with default 10 gives 10.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }
}
