package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/** Closing without failing, and the logger of the temporary file store. */
public final class IoUtils {
    public static final Logger LOGGER = Logger.getLogger(IoUtils.class.getName());

    private IoUtils() {
    }

    /** The whole body, read into memory; the body is closed after. */
    public static Buffer readBody(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        try (BufferedSource source = body.source()) {
            source.readAll(buffer);
        }
        return buffer;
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
