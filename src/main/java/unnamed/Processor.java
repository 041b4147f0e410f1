package unnamed;

import java.util.HashMap;

/**
 * The running work as the stop path sees it: the workers by work spec id (foreground ones apart) and
 * the tokens of each run, all guarded by lock.
 */
public final class Processor {
    public final Object lock = new Object();
    public final HashMap foregroundWorkMap = new HashMap();
    public final HashMap enqueuedWorkMap = new HashMap();
    public final HashMap workRuns = new HashMap();

    /** Forgets the worker of id and the tokens of its run, and returns the worker (null when none). Call under lock. */
    public WorkerWrapper cleanUpWorker(String id) {
        WorkerWrapper wrapper = (WorkerWrapper) foregroundWorkMap.remove(id);
        if (wrapper == null) {
            wrapper = (WorkerWrapper) enqueuedWorkMap.remove(id);
        }
        workRuns.remove(id);
        return wrapper;
    }

    /** Interrupts the run of wrapper for stopReason; false when there was no worker to stop. */
    public static boolean interrupt(WorkerWrapper wrapper, int stopReason) {
        if (wrapper == null) {
            return false;
        }
        wrapper.interrupt(stopReason);
        return true;
    }
}
