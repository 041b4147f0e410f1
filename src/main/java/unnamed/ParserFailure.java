package unnamed;

import java.io.IOException;

/** Thrown by an extractor's read when the stream's data cannot be parsed. */
public class ParserFailure extends IOException {
    public ParserFailure(String message) {
        super(message);
    }
}
