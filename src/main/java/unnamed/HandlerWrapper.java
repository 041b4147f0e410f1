package unnamed;

import android.os.Handler;

/**
 * A Handler with the calls the players use directly: obtainMessage, post and clear.
 */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public MessageWrapper obtainMessage(int what) {
        MessageWrapper wrapper = new MessageWrapper();
        wrapper.message = handler.obtainMessage(what);
        return wrapper;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /** Drops every pending message and callback. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
