package unnamed;

/** Applies the controller's started and active flags to its store on the work thread. */
public final class UpdateTask implements Runnable {

    public final DelayedStateController holder;
    public final boolean started;
    public final boolean active;

    public UpdateTask(DelayedStateController holder, boolean started, boolean active) {
        this.holder = holder;
        this.started = started;
        this.active = active;
    }

    @Override
    public final void run() {
        ((StateStore) holder.store).apply(started, active);
    }
}
