package unnamed;

/** Byte counts for display. */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long bytes) {
        return ViewUtils.formatSize(bytes);
    }
}
