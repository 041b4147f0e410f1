package unnamed;

/** The peer answered 409: it is busy with another exchange. */
public final class BusyException extends RuntimeException {
    public BusyException(String message) {
        super(message);
    }
}
