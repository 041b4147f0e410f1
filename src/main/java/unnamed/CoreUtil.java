/*
 * A holder that cannot be instantiated, whose one check passes its condition straight to
 * Checks.checkArgument.
 */
package unnamed;

public final class CoreUtil {
    private CoreUtil() {
    }

    public static void checkArgument(boolean expression) {
        Checks.checkArgument(expression);
    }
}
