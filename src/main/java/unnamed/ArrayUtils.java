package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Array helpers (Kotlin's array extensions for Java callers). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A fixed-size list view of the array. */
    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static List toList(Object... items) {
        return ArraysKt.toList(items);
    }

    public static List filterNotNull(Object[] items) {
        return ArraysKt.filterNotNull(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
