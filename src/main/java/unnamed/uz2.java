/*
 * Holds a lock object and a queue that runs each scheduled task on a daemon thread from a cached
 * pool, after an optional sleep.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs connect attempts on background threads; syncClient is the lock callers share with them. */
public final class uz2 {
    public final Object syncClient = new Object();
    private final Queue queue = new Queue();

    public Queue dispatcher() {
        return queue;
    }

    public static final class Queue {
        private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "OkHttp TaskRunner");
            // Daemon threads do not keep the process alive while tasks wait or run.
            thread.setDaemon(true);
            return thread;
        });

        /** Runs task after delayNanos. */
        public void schedule(Runnable task, long delayNanos) {
            executor.execute(() -> {
                // A delay of zero or less runs the task at once, without sleeping.
                if (delayNanos > 0L) {
                    try {
                        TimeUnit.NANOSECONDS.sleep(delayNanos);
                    } catch (InterruptedException e) {
                        // An interrupted sleep sets the interrupt flag again and drops the task
                        // without running it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                task.run();
            });
        }
    }
}
