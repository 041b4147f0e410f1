package unnamed;

/** Small number helpers. */
public final class gu1 {
    private gu1() {
    }

    /** value between prefix and suffix. */
    public static String e(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The zero-based index of a one-based position. */
    public static int C(int position) {
        return position - 1;
    }
}
