package unnamed;

import android.os.Build;

public final class VersionGuard {
    private VersionGuard() {
    }

    /** Notification channels need API 26; callers check first, so this only guards against misuse. */
    public static void check() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26, running " + Build.VERSION.SDK_INT);
        }
    }
}
