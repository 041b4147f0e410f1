package unnamed;

import java.util.concurrent.TimeUnit;

/** Converts a timeout in seconds to the milliseconds an HTTP client builder stores. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static int toMillis(long seconds) {
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        if (millis > Integer.MAX_VALUE || millis < 0) {
            throw new IllegalArgumentException("timeout too large");
        }
        return (int) millis;
    }
}
