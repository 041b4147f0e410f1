package unnamed;

/** Exception helpers. */
public final class FancyTextParser {
    private FancyTextParser() {
    }

    /** Keeps other with first as a suppressed exception, unless they are the same. */
    public static void addSuppressed(Throwable first, Throwable other) {
        if (first != other) {
            first.addSuppressed(other);
        }
    }
}
