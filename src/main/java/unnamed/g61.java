package unnamed;

import java.util.Locale;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality, lateinit failures and name folding. */
public final class g61 {
    private g61() {
    }

    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void X(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Folds a name for matching: lower case, every run of characters other than letters and digits
     * becomes separator, and the ends are trimmed. "BBC One-HD" gives "bbc one hd" with " ".
     */
    public static String Z(String name, String separator) {
        String folded = name.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return folded.replace(" ", separator);
    }

    /** A new job with no parent. */
    public static v71 a() {
        return new v71();
    }

    /** The message of error, or its class name when it has none. */
    public static String c0(Throwable error) {
        String message = error.getMessage();
        return message != null ? message : error.getClass().getName();
    }
}
