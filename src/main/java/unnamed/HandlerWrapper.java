package unnamed;

import android.os.Handler;

/**
 * A Handler with the two calls the players use directly: post and clear.
 */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /** Drops every pending message and callback. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
