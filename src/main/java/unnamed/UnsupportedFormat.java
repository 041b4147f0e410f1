package unnamed;

import java.io.IOException;

/** Thrown by an extractor's read when the stream uses a format the extractor does not support. */
public class UnsupportedFormat extends IOException {
    public UnsupportedFormat(String message) {
        super(message);
    }
}
