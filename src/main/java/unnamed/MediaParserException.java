package unnamed;

/** Malformed media description data (an SDP attribute that does not parse). */
public final class MediaParserException extends MalformedDataException {
    public MediaParserException(String message, Throwable cause) {
        super(message, cause, true, 1);
    }
}
