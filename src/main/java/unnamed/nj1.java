package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

/**
 * Short names for the database runners and a range clamp.
 */
public final class nj1 {
    private nj1() {
    }

    /** Runs block on a connection of db, inside a transaction when asked, and returns its result. */
    public static Object J(ConnectionManagerHolder db, boolean readOnly, boolean inTransaction, Function1 block) {
        return CoroutineBridge.perform(db, readOnly, inTransaction, block);
    }

    /** The suspending form: may return COROUTINE_SUSPENDED and resume continuation later. */
    public static Object J(Continuation continuation, ConnectionManagerHolder db, boolean readOnly, boolean inTransaction,
            Function1 block) {
        return SuspendDatabaseCalls.execute(continuation, db, readOnly, inTransaction, block);
    }

    /** The guide's programme for a stored programme row. */
    public static Programme toProgramme(ProgrammeEntity row) {
        return new Programme(row.id, row.epgId, row.startMs, row.endMs, row.title, row.description, row.category,
                row.episode, row.iconUrl, row.rating);
    }

    public static long i(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
