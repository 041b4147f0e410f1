/*
 * Bundles an owner and an executor with a callback held through a WeakReference, so this holder
 * alone does not keep the callback reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakCallbackHolder {
    public final WeakReference callbackRef;  // holds ListenerTarget
    public final Executor executor;
    public final ExecutorOwner owner;

    public WeakCallbackHolder(ExecutorOwner owner, ListenerTarget callback, Executor executor) {
        this.owner = owner;
        this.callbackRef = new WeakReference<>(callback);
        this.executor = executor;
    }
}
