package unnamed;

/** One run of a work spec's worker, as the processor keeps it. */
public interface WorkerWrapper {
    /** Stops the run; stopReason is kept as the reason the work stopped. */
    void interrupt(int stopReason);
}
