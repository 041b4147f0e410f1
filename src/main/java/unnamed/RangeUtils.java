package unnamed;

public final class RangeUtils {
    private RangeUtils() {
    }

    /** The value clamped to min..max. */
    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
