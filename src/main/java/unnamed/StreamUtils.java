/*
 * Closes a resource after using it failed, folding any close failure into the original exception
 * so it is not hidden; a null resource is skipped.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** Closes closeable after cause was thrown while using it; a failure to close is added to cause. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            // When cause is set, the close failure is attached to it and nothing is thrown.
            if (cause != null) {
                cause.addSuppressed(closeFailure);
            } else if (closeFailure instanceof RuntimeException) {
                throw (RuntimeException) closeFailure;
            } else if (closeFailure instanceof Error) {
                throw (Error) closeFailure;
            } else {
                // With no cause, a checked close failure is rethrown wrapped, since this method
                // declares no checked exceptions.
                throw new UncheckedIOException((IOException) closeFailure);
            }
        }
    }
}
