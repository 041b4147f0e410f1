package unnamed;

import android.util.Log;

import java.io.File;

/** Failure helpers of the update and settings code. */
public final class SequenceUtilsKt {
    private SequenceUtilsKt() {
    }

    /** Rethrows an I/O failure unchecked. */
    public static void propagate(Exception e) {
        throw new IllegalStateException(e);
    }

    public static void reportPathError(File file, String message) {
        Log.w("FileProvider", message + file);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable branch");
    }
}
