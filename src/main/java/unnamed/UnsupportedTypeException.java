package unnamed;

/** Thrown when the decoders for a MIME type cannot be listed. */
public class UnsupportedTypeException extends Exception {
    public UnsupportedTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
