/*
 * Holds the resume state of a suspended PreferenceSyncFlow.collect call and re-enters that call
 * with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class DaoContinuation extends ContinuationBase {
    public Object result;
    public final PreferenceSyncFlow flow;
    public int label;
    public FlowCollector collector;

    public DaoContinuation(PreferenceSyncFlow preference, Continuation continuation) {
        super(continuation);
        this.flow = preference;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells collect that it is being resumed with this continuation
        // rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
