package unnamed;

/** Whether fragment work logs at an android.util.Log level. */
public final class DebugLog {
    private DebugLog() {
    }

    public static boolean isLoggable(int level) {
        return FragmentLogger.isLoggable(level);
    }
}
