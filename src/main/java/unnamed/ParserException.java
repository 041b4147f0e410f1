package unnamed;

/** Data that could not be parsed. */
public class ParserException extends ParsingException {
    public ParserException(String message, Throwable cause) {
        super(message, cause, true, 1);
    }
}
