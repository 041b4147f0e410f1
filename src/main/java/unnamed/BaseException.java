package unnamed;

/**
 * An exception with an optional cause and an error code, 0 when none is given.
 */
public class BaseException extends Exception {
    public final int code;

    public BaseException(String message) {
        this(message, null, 0);
    }

    public BaseException(String message, Throwable cause) {
        this(message, cause, 0);
    }

    public BaseException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
