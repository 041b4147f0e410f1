package unnamed;

import java.io.IOException;

/** Thrown by an extractor's read when the read buffer could not be filled. */
public class BufferFailure extends IOException {
    public BufferFailure(String message) {
        super(message);
    }
}
