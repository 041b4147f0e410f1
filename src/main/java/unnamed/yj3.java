package unnamed;

/** Integer settings read from system properties. */
public final class yj3 {
    private yj3() {
    }

    /**
     * The property's value, or defaultValue when it is not set. defaultsMask is the compiler's
     * mask of defaulted parameters (the range 1..Integer.MAX_VALUE is always used).
     */
    public static int K(int defaultValue, int defaultsMask, String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1.." + Integer.MAX_VALUE + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /** True while system tracing records sections. */
    public static boolean w() {
        return androidx.tracing.Trace.isEnabled();
    }
}
