package unnamed;

import java.util.concurrent.Executor;

/** A listener of a future: the task, its executor and the next listener in the stack. */
public final class z0 {
    public final Runnable task;
    public final Executor executor;
    public z0 next;

    public z0(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
