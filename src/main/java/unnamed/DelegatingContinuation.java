/*
 * Resumption frame for ActiveProfileManager.resolveActiveProfile. invokeSuspend records the
 * resumed value, sets the sign bit of label and calls back into that method with this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public final ActiveProfileManager delegate;
    public Object result;
    public int label;

    public DelegatingContinuation(ActiveProfileManager activeProfileManager, ContinuationImpl continuation) {
        super(continuation);
        this.delegate = activeProfileManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resolveActiveProfile(this);
    }
}
