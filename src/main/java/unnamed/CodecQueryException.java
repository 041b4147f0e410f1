package unnamed;

/** Thrown when the platform's codec list cannot be read. */
public class CodecQueryException extends Exception {
    public CodecQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
