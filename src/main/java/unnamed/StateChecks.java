/*
 * Always throws: failUnexpected appends state to message as the exception text.
 */
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void failUnexpected(Object state, String message) {
        throw new IllegalStateException(message + state);
    }
}
