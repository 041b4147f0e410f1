package unnamed;

public final class KeyUtil {
    private KeyUtil() {
    }

    /** The shortest key for an int: its digits in radix 36. */
    public static String intToKey(int value) {
        return Integer.toString(value, Character.MAX_RADIX);
    }
}
