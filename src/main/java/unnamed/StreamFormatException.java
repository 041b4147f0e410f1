package unnamed;

/** A stream element whose format cannot be read. */
public class StreamFormatException extends Exception {
    public StreamFormatException(String message) {
        super(message);
    }
}
