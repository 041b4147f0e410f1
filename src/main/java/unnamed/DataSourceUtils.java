package unnamed;

import java.io.IOException;

/** Data source helpers. */
public final class DataSourceUtils {
    private DataSourceUtils() {
    }

    /** Closes source, ignoring a failure to close; null is allowed. */
    public static void closeQuietly(UpstreamSource source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException ignored) {
        }
    }
}
