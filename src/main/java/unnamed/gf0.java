package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the loading result on to callback and then shuts the loading executor down. */
public final class gf0 extends xf {
    public final xf callback;
    public final ThreadPoolExecutor executor;

    public gf0(xf callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a() {
        try {
            callback.a();
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void K(Throwable error) {
        try {
            callback.K(error);
        } finally {
            executor.shutdown();
        }
    }
}
