package unnamed;

import java.io.Closeable;
import java.util.logging.Logger;

/** Closing without failing, and the logger of the temporary file store. */
public final class IoUtils {
    public static final Logger LOGGER = Logger.getLogger(IoUtils.class.getName());

    private IoUtils() {
    }

    /** Closes the resource; a null one or a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
