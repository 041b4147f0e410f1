/*
 * Argument check that rejects a negative int and otherwise returns it unchanged.
 */
package unnamed;

public final class Args {
    private Args() {
    }

    public static int checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
