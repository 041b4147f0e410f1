/*
 * Holds the suspended state of owner.collect; on resume, invokeSuspend stores the result, sets
 * label's top bit and re-enters collect with this continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectContinuation extends ContinuationBase {
    public final FlowSource owner;
    public Object result;
    public FlowCollector collector;
    public Object input;
    public int label;
    public CollectContinuation(FlowSource owner, ContinuationBase continuation) { super(continuation); this.owner = owner; }
    @Override public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.collect(null, this); }
}
