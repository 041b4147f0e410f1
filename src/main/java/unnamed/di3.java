package unnamed;

import java.util.Set;

/** The worktag rows of the work database a. */
public final class di3 {
    public final ConnectionManagerHolder a;
    public final RowInserter<ci3> b = new RowInserter<>(
            "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)", row -> new Object[]{row.a, row.b});

    public di3(ConnectionManagerHolder database) {
        this.a = database;
    }

    /** Tags work spec workSpecId with each of tags, one transaction per tag. */
    public void a(String workSpecId, Set tags) {
        for (Object tag : tags) {
            CoroutineBridge.perform(a, false, true, new ActionDispatcher(this, new ci3((String) tag, workSpecId), (byte) 17));
        }
    }
}
