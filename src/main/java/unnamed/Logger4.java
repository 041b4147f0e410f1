package unnamed;

import androidx.work.Logger;

/** WorkManager's logger, under the names this code calls it by. */
public abstract class Logger4 extends Logger {
    public Logger4(int loggingLevel) {
        super(loggingLevel);
    }

    public static Logger get() {
        return Logger.get();
    }

    public static Logger getDefault() {
        return Logger.get();
    }

    public static String tag(String tag) {
        return Logger.tagWithPrefix(tag);
    }
}
