/*
 * Holds the resumption state of a suspending call in Actions. invokeSuspend stores the resumed
 * value, flags label and re-enters Actions.suspend with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionSuspendContinuation extends ContinuationImpl {
    public Action owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return Actions.suspend(null, null, this);
    }

    public ActionSuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
