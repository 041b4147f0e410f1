package unnamed;

import androidx.work.WorkInfo;

/** The workspec rows of the work database a. */
public class WorkSpecDao extends SpecDao {
    public final ConnectionManagerHolder a;

    public WorkSpecDao(ConnectionManagerHolder database) {
        super(database);
        this.a = database;
    }

    /** The state of work spec id, or null when there is no such row. */
    public mh3 getState(String id) {
        WorkInfo.State state = (WorkInfo.State) nj1.I(a, true, false, new gm2(id, (byte) 16));
        return state == null ? null : mh3.values()[state.ordinal()];
    }

    /** The work spec with id, or null. */
    public yh3 getWorkSpec(String id) {
        WorkSpec spec = (WorkSpec) nj1.I(a, true, false, new gm2(id, (byte) 15));
        return spec == null ? null : yh3.of(spec);
    }

    /** Sets the last enqueue time of work spec id. */
    public void setLastEnqueueTime(long time, String id) {
        nj1.I(a, false, true, new SqlOperation(time, id, (byte) 13));
    }

    /** Sets the state of work spec id. */
    public void setState(mh3 state, String id) {
        update("UPDATE workspec SET state=? WHERE id=?", state.ordinal(), id);
    }

    /** Sets when scheduling of work spec id was requested; -1 means not scheduled. */
    public void setScheduleRequestedAt(long time, String id) {
        update("UPDATE workspec SET schedule_requested_at=? WHERE id=?", time, id);
    }

    /** Records why work spec id last stopped. */
    public void setStopReason(int stopReason, String id) {
        update("UPDATE workspec SET stop_reason=? WHERE id=?", stopReason, id);
    }

    private void update(String sql, long value, String id) {
        nj1.I(a, false, true, (kotlin.jvm.functions.Function1<Object, Object>) connection -> {
            SqlStatement statement = ((SqlDatabase) connection).rawQuery(sql);
            try {
                statement.bindLong(1, value);
                statement.bindString(id, 2);
                statement.step();
            } finally {
                statement.close();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
