package unnamed;

// Checks and Equality name the same helper and may extend it.
public class LangUtils {
    protected LangUtils() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
