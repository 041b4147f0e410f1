package unnamed;

import java.io.IOException;

/** Corrupt or unsupported XZ data. */
public class XzDataException extends IOException {
    public XzDataException() {
        super();
    }

    public XzDataException(String message) {
        super(message);
    }
}
