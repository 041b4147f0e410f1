package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    /** The count followed by [suffix], e.g. "4 channels". */
    public static String withCount(String suffix, int count) {
        return count + suffix;
    }

    /** The builder's text followed by [text] and [suffix]. */
    public static String appendTo(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }
}
