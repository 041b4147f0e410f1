/*
 * Static wrappers that hand Java arrays to Kotlin's ArraysKt or to java.util.Arrays and return the
 * result unchanged. copyRange goes through copyOfRange, and both join methods pass the same fixed
 * prefix, postfix, limit and truncation values.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Array helpers of the Kotlin standard library, for Java callers. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static <T> Set<T> setOf(T[] elements) {
        return ArraysKt.toSet(elements);
    }

    public static <T> List<T> listOfNotNull(T[] elements) {
        // Drops null elements and keeps the rest in their order.
        return ArraysKt.filterNotNull(elements);
    }

    public static <T> List<T> nonNullListOf(T[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> q0(T[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    public static <T> boolean contains(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }

    public static boolean deepEquals(Object[] first, Object[] second) {
        return Arrays.deepEquals(first, second);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // A new array holding first's bytes followed by second's.
        return ArraysKt.plus(first, second);
    }

    public static byte[] copyRange(byte[] array, int from, int to) {
        return copyOfRange(array, from, to);
    }

    public static byte[] copyOfRange(byte[] array, int from, int to) {
        // from is inclusive and to is exclusive; a to past the end pads the copy with zeros.
        return Arrays.copyOfRange(array, from, to);
    }

    /** Kotlin's joinToString; defaults (30) leaves prefix, postfix, limit and truncation at theirs. */
    public static String joinToString(byte[] array, CharSequence separator, Function1 transform, int defaults) {
        // Empty prefix and postfix with a limit of -1 join every byte, so the "..." truncation
        // text never appears.
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", transform);
    }

    public static String formatBytes(byte[] array, CharSequence separator, Function1 transform, int defaults) {
        // Builds exactly the same string as joinToString given the same arguments.
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", transform);
    }
}
