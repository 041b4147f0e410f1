/*
 * Stops one piece of work on the shared Processor. It holds processor.lock only while removing the
 * worker, and interrupts the worker with startId afterwards, outside the lock.
 */
package unnamed;

import java.util.Set;

import androidx.work.Logger;

public final class StopWorkRunnable implements Runnable {
    public final Processor processor;
    public final WorkSpecId workSpecId;
    public final boolean stopInForeground;
    public final int startId;

    public StopWorkRunnable(Processor processor, WorkSpecId workSpecId,
            boolean stopInForeground, int startId) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
        this.startId = startId;
    }

    @Override
    public void run() {
        String id = workSpecId.id.workSpecId;
        // With stopInForeground set, the worker is removed whatever its state, including
        // foreground work.
        if (stopInForeground) {
            WorkerWrapper wrapper;
            synchronized (processor.lock) {
                wrapper = processor.cleanUpWorker(id);
            }
            Processor.interrupt(wrapper, startId);
        } else {
            boolean isStopped = false;
            WorkerWrapper wrapper = null;
            synchronized (processor.lock) {
                // Otherwise, foreground work is skipped. A worker is stopped only if the runs
                // recorded for this id include this exact WorkSpecId, so a request naming a
                // different run of the same id does nothing.
                if (processor.foregroundWorkMap.get(id) != null) {
                    // Work running in the foreground is left alone here.
                    Logger.get();
                } else {
                    Set set = (Set) processor.workRuns.get(id);
                    if (set != null && set.contains(workSpecId)) {
                        wrapper = processor.cleanUpWorker(id);
                        isStopped = true;
                    }
                }
            }
            if (isStopped) {
                Processor.interrupt(wrapper, startId);
            }
        }
        Logger.get();
        Logger.tagWithPrefix("StopWorkRunnable");
    }
}
