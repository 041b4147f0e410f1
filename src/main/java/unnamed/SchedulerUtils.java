package unnamed;

import java.util.List;

/** Hands the work waiting to be scheduled to the schedulers (see Schedulers.schedule). */
public final class SchedulerUtils {
    private SchedulerUtils() {
    }

    public static void schedule(ResourceTintHelper configuration, WorkDatabase database, List schedulers) {
        Schedulers.schedule(configuration, database, schedulers);
    }
}
