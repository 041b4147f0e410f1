package unnamed;

/** The default policy for a client's errors. */
public final class ErrorPolicy {
    public static final ErrorPolicy INSTANCE = new ErrorPolicy();

    private ErrorPolicy() {
    }
}
