package unnamed;

import java.io.IOException;

/** Thrown by an extractor's read when the extractor reached a state it cannot continue from. */
public class ExtractorError extends IOException {
    public ExtractorError(String message) {
        super(message);
    }
}
