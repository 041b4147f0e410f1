package unnamed;

import androidx.work.Logger;

/** The worker wrapper's log tag. */
public final class ri3 {
    public static final String a = Logger.tagWithPrefix("WorkerWrapper");

    private ri3() {
    }
}
