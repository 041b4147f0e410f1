package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Hands the work that waits to be scheduled to the work manager's schedulers. */
public final class Schedulers {
    private Schedulers() {
    }

    /** Takes work a scheduler runs. */
    public interface Scheduler {
        void a(yh3... specs);
    }

    /**
     * Marks every enqueued spec not yet handed to a scheduler as scheduled now, in one transaction,
     * then gives them to each scheduler. Nothing happens without schedulers.
     */
    public static void schedule(ResourceTintHelper configuration, WorkDatabase database, List schedulers) {
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        WorkSpecDao specs = database.y();
        long now = System.currentTimeMillis();
        List<String> ids = CoroutineBridge.perform(database, false, true, connection -> {
            List<String> due = new ArrayList<>();
            SqlStatement statement = connection.rawQuery(
                    "SELECT id FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time");
            try {
                while (statement.step()) {
                    due.add(statement.getText(0));
                }
            } finally {
                statement.close();
            }
            for (String id : due) {
                specs.setScheduleRequestedAt(now, id);
            }
            return due;
        });
        List<yh3> due = new ArrayList<>();
        for (String id : ids) {
            yh3 spec = specs.getWorkSpec(id);
            if (spec != null) {
                due.add(spec);
            }
        }
        if (due.isEmpty()) {
            return;
        }
        yh3[] handed = due.toArray(new yh3[0]);
        for (Object scheduler : schedulers) {
            ((Scheduler) scheduler).a(handed);
        }
    }
}
