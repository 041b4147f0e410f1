package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentLogger {
    private FragmentLogger() {
    }

    /** Whether FragmentManager logs at this android.util.Log level. */
    public static boolean isLoggable(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}
