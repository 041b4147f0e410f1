package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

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

    /** The same as J, under the name the work manager's callers use. */
    public static Object I(ConnectionManagerHolder db, boolean readOnly, boolean inTransaction, Function1 block) {
        return J(db, readOnly, inTransaction, block);
    }

    /** The bytes of in as a source. */
    public static o51 V(InputStream in) {
        Source source = Okio.source(in);
        return new o51() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return source.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }

    /** The id of spec with its generation. */
    public static lh3 u(yh3 spec) {
        return new lh3(spec.a, spec.t);
    }
}
