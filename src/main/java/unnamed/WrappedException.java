package unnamed;

/** A failure a dispatcher raised around the body's own failure. */
public final class WrappedException extends RuntimeException {
    public final Throwable cause;

    public WrappedException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
