package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Keeps the device's network type code (0 unknown, 1 offline, 2 wifi, 3-5 and 9 cellular
 * generations, 6 other cellular, 7 ethernet, 8 other) and tells its listeners when it changes.
 */
public final class ExecutorOwner {
    public final Executor executor;
    public final CopyOnWriteArrayList<WeakCallbackHolder> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private int networkType;

    public ExecutorOwner(Executor executor) {
        this.executor = executor;
    }

    /** Stores the code and tells each listener still reachable, on its executor; listeners gone are dropped. */
    public void setNetworkType(int networkType) {
        synchronized (lock) {
            if (this.networkType == networkType) {
                return;
            }
            this.networkType = networkType;
        }
        for (WeakCallbackHolder holder : listeners) {
            ListenerTarget listener = (ListenerTarget) holder.callbackRef.get();
            if (listener == null) {
                listeners.remove(holder);
            } else {
                holder.executor.execute(() -> listener.onNetworkTypeChanged(networkType));
            }
        }
    }
}
