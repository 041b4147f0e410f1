package unnamed;

public final class StringChecks {
    private StringChecks() {
    }

    /** True when text begins with prefix, compared without case when ignoreCase is set. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
