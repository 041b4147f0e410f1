package unnamed;

import android.util.Log;

/** The platform the HTTP client runs on; a is the current one. */
public class cx1 {
    public static volatile cx1 a = new cx1();

    /** Logs message at level (4 info, 5 warning), with its error if any. */
    public void j(String message, int level, Throwable error) {
        Log.println(level == 5 ? Log.WARN : Log.INFO, "OkHttp", error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
