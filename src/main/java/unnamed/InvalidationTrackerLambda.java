package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Brings the tracker of a table observer in step with its observed tables. */
public final class InvalidationTrackerLambda implements Function2<Object, Continuation<? super Object>, Object> {
    public final ObservableQuery query;
    public final byte kind;

    public InvalidationTrackerLambda(ObservableQuery query, Continuation completion, byte kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        return query.tracker.syncTables(continuation);
    }
}
