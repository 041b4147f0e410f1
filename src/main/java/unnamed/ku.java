package unnamed;

/** A start-up component could not be started. */
public final class ku extends RuntimeException {
    public ku(Throwable cause) {
        super(cause);
    }
}
