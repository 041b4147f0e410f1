/*
 * Wraps a Throwable as a failure result. Its text is FAILURE followed by the message in
 * parentheses, such as "FAILURE (timeout)", or "FAILURE (null)" when there is no message.
 */
package unnamed;

public final class FailureResult extends ScopeProvider {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + cause.getMessage() + ")";
    }
}
