package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Util;

/** Media utilities under their short names. */
public final class y73 {
    public static final byte[] b = Util.EMPTY_BYTE_ARRAY;

    private y73() {
    }

    /** Milliseconds to microseconds; C.TIME_UNSET and C.TIME_END_OF_SOURCE pass through. */
    public static long S(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** Index of the first value above time (or at it when inclusive); array length when none is. */
    public static int b(long[] array, long time, boolean inclusive) {
        return Util.binarySearchCeil(array, time, inclusive, false);
    }

    /** A handler on the current thread's looper, or the main looper when it has none. */
    public static Handler o(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }
}
