package unnamed;

/** A work scheduler that can also drop the work it was given. */
public interface TaskScheduler extends Schedulers.Scheduler {
    void cancel(String workSpecId);
}
