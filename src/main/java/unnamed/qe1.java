package unnamed;

import androidx.work.Logger;

/** WorkManager's logger under its short names: c() is the shared instance. */
public final class qe1 {
    private static final qe1 INSTANCE = new qe1();

    public static qe1 c() {
        return INSTANCE;
    }

    /** The tag with WorkManager's prefix. */
    public static String f(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public void b(String tag, String message, Throwable error) {
        Logger.get().error(tag, message, error);
    }

    public void e(String tag, String message) {
        Logger.get().info(tag, message);
    }

    public void g(String tag, String message) {
        Logger.get().warning(tag, message);
    }
}
