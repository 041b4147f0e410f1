package unnamed;

import android.os.Handler;

/** A handler on a looper thread that may end; delegate is the handler itself. */
public final class LooperHandler {
    public final Handler delegate;

    public LooperHandler(Handler delegate) {
        this.delegate = delegate;
    }

    public boolean post(Runnable runnable) {
        return delegate.post(runnable);
    }
}
