package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    /** The count followed by [suffix], e.g. "4 channels". */
    public static String withCount(String suffix, int count) {
        return count + suffix;
    }
}
