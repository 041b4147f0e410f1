/*
 * Forwards joining to CollectionUtils, passing mask through unchanged, and sorting to Kotlin's
 * sortedWith, which returns a new list and leaves the input as it was.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Joining and sorting of lists. */
public final class ListTools {
    private ListTools() {
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        // Elements the comparator ranks equal keep their input order.
        return CollectionsKt.sortedWith(items, comparator);
    }
}
