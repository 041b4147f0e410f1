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
        return CoroutineBridge.getAllCategories(db, readOnly, inTransaction, block);
    }

    /** The suspending form: may return COROUTINE_SUSPENDED and resume continuation later. */
    public static Object J(Continuation continuation, ConnectionManagerHolder db, boolean readOnly, boolean inTransaction,
            Function1 block) {
        return SuspendDatabaseCalls.execute(continuation, db, readOnly, inTransaction, block);
    }

    public static long i(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
