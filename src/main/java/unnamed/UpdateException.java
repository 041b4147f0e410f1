/*
 * Exception built from a message and optionally a cause, passed to BaseException.
 */
package unnamed;

public final class UpdateException extends BaseException {
    public UpdateException(String message) {
        super(message);
    }

    public UpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
