package unnamed;

import java.io.IOException;

/** Thrown by an extractor's read when a seek inside the stream failed. */
public class SeekFailure extends IOException {
    public SeekFailure(String message) {
        super(message);
    }
}
