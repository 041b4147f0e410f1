package unnamed;

import java.io.IOException;

/** Input that is not valid in the encoding. */
public final class DecodingException extends IOException {
    public DecodingException(String message) {
        super(message);
    }
}
