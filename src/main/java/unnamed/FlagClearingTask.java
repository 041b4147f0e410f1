/*
 * Runnable that resets a shared pending flag and then asks the holder's store to apply, passing on
 * the force and notify choices fixed at construction.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagClearingTask implements Runnable {

    public final DelayedStateController holder;
    public final AtomicBoolean pending;
    public final boolean force;
    public final boolean notify;

    public FlagClearingTask(DelayedStateController holder, AtomicBoolean pending, boolean force, boolean notify) {
        this.holder = holder;
        this.pending = pending;
        this.force = force;
        this.notify = notify;
    }

    @Override
    public final void run() {
        // The flag is cleared before apply runs, so anything that checks it during apply already
        // sees false.
        this.pending.set(false);
        StateStore store = (StateStore) this.holder.store;
        store.apply(this.force, this.notify);
    }
}
