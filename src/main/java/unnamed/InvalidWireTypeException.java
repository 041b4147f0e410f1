package unnamed;

/** A protocol message tag with a wire type that does not exist. */
public final class InvalidWireTypeException extends ProtocolException2 {
    public InvalidWireTypeException(String message) {
        super(message);
    }
}
