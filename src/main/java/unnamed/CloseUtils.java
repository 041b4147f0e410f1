package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closes after a failure, keeping the failure as the primary throwable. */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeSuppressing(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
