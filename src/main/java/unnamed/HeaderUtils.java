package unnamed;

/** Reads the i-th header of a Headers from its alternating names and values. */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    public static String nameAt(Headers headers, int index) {
        return headers.namesAndValues[index * 2];
    }

    public static String valueAt(Headers headers, int index) {
        return headers.namesAndValues[index * 2 + 1];
    }
}
