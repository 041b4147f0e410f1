/*
 * Exception type that passes its message, cause and numeric code straight to its base.
 */
package unnamed;

public final class ChainedRuntimeException extends BaseException {
    public ChainedRuntimeException(String message, Exception cause, int code) {
        super(message, cause, code);
    }
}
