package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Short names for collection helpers. */
public final class ct {
    private ct() {
    }

    /** The items in lists of at most size elements, the last one possibly shorter. */
    public static <T> List<List<T>> j0(int size, Iterable<? extends T> items) {
        return CollectionsKt.chunked(items, size);
    }

    /** The items as a new list, in iteration order. */
    public static <T> List<T> l0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** A new list of items followed by element. */
    public static <T> List<T> x0(List<? extends T> items, T element) {
        return CollectionsKt.plus((java.util.Collection<? extends T>) items, element);
    }

    /** The items sorted by comparator, as a new list. */
    public static <T> List<T> A0(Iterable<? extends T> items, java.util.Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
