/*
 * Continuation for SuspendingLoader.load, holding a label, a result, and saved long and state
 * fields across suspension.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public long savedLong;
    public SuspendState savedState;
    public Object result;
    public int label;
    public final SuspendingLoader owner;

    /**
     * completion is the caller's continuation, handed on to ContinuationImpl.
     */
    public SuspendContinuation(SuspendingLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value before load is entered again with this continuation.
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(0L, this);
    }
}
