/*
 * Filters a collection with a predicate, returning the kept items in a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public final class CollectionFilters {
    private CollectionFilters() {
    }

    /** The items that pass the predicate, in order. */
    public static List filter(Collection items, Predicate predicate) {
        // Builds a new list and leaves the input unchanged. An empty input gives an empty list.
        List kept = new ArrayList();
        for (Object item : items) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }
}
