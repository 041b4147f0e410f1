package unnamed;

import android.os.Handler;

/** Posts work to one thread through its handler. */
public final class cz2 {
    public final Handler a;

    public cz2(Handler handler) {
        this.a = handler;
    }

    public boolean post(Runnable runnable) {
        return a.post(runnable);
    }
}
