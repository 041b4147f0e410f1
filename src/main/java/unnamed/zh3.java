/*
 * Writes an in-memory work spec back to its workspec row: invoke prepares one UPDATE on the given
 * connection, binds the spec's run-state fields, steps it once and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 1 writes the run state of spec back to its workspec row through dao's database. */
public final class zh3 implements Function1<SqlDatabase, Object> {
    public final WorkSpecDao dao;
    public final yh3 spec;
    public final byte kind;

    public zh3(WorkSpecDao dao, yh3 spec, byte kind) {
        this.dao = dao;
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public Object invoke(SqlDatabase connection) {
        // Bind indexes follow the placeholders in this text: eight SET columns, then the id for
        // WHERE as 9.
        SqlStatement statement = connection.rawQuery("UPDATE workspec SET state=?, worker_class_name=?, run_attempt_count=?, "
                + "last_enqueue_time=?, period_count=?, generation=?, next_schedule_time_override=?, "
                + "next_schedule_time_override_generation=? WHERE id=?");
        try {
            // The state is stored as its enum ordinal, so the order of mh3's constants is part of
            // the stored format.
            statement.bindLong(1, spec.b.ordinal());
            // bindString takes the value first and the index second, the reverse of bindLong.
            statement.bindString(spec.c, 2);
            statement.bindLong(3, spec.k);
            statement.bindLong(4, spec.n);
            statement.bindLong(5, spec.s);
            statement.bindLong(6, spec.t);
            statement.bindLong(7, spec.u);
            statement.bindLong(8, spec.v);
            statement.bindString(spec.a, 9);
            statement.step();
        } finally {
            // Closed in finally so the statement is released even when a bind or step throws.
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
