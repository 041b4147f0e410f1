/*
 * Static checks that throw IllegalStateException or IllegalArgumentException when the condition
 * passed in is false.
 */
package unnamed;

/** Precondition checks of the copied player code. */
public final class Checks extends LangUtils {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message comes first here, and the caller builds it even when the check passes.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
