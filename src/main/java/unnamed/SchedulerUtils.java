package unnamed;

import java.util.List;

/** Hands the work waiting to be scheduled to the schedulers (see sh2.b). */
public final class SchedulerUtils {
    private SchedulerUtils() {
    }

    public static void schedule(ResourceTintHelper configuration, WorkDatabase database, List schedulers) {
        sh2.b(configuration, database, schedulers);
    }
}
