package unnamed;

import android.os.Build;
import android.os.Trace;

/** Whether system tracing records sections now. */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
