/*
 * Adapts the body of a tracker's change flow to Kotlin's two-argument function form, taking a flow
 * collector and a continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The body of a tracker's change flow: emits the changed names of the given tables (PlaybackActionCoroutine case 10). */
public final class TrackerFlowLambda implements Function2<Object, Continuation<? super Object>, Object> {
    public final SyncWorker tracker;
    public final int[] tableIds;
    public final String[] tableNames;
    public final byte kind;

    public TrackerFlowLambda(SyncWorker tracker, int[] tableIds, String[] tableNames, Continuation completion, byte kind) {
        this.tracker = tracker;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object collector, Continuation<? super Object> continuation) {
        // A new PlaybackActionCoroutine is built for every call, so each collection starts with
        // its own state; kind picks which of its bodies runs.
        return new PlaybackActionCoroutine(kind, null, tracker, tableIds, tableNames).invoke(collector, continuation);
    }
}
