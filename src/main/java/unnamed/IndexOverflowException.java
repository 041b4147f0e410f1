package unnamed;

/** An XZ Index that grew past the format's size limits. */
public final class IndexOverflowException extends XzDataException {
    public IndexOverflowException() {
        super("XZ Index has grown too big");
    }
}
