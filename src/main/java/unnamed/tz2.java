package unnamed;

import java.util.concurrent.Executor;

/** Runs a connection's tasks one at a time, in order, on executor. */
public final class tz2 {
    public final Executor executor;

    public tz2(Executor executor) {
        this.executor = executor;
    }

    /** Queues block on queue; name is the task's name for the logs. */
    public static void b(tz2 queue, String name, lt0 block) {
        queue.executor.execute(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            thread.setName(name);
            try {
                block.b();
            } finally {
                thread.setName(previous);
            }
        });
    }
}
