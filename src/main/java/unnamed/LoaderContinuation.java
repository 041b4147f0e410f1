/*
 * Resumption state for a suspended StateFlowImpl.collect call: invokeSuspend stores the resumed
 * value and re-enters collect with this continuation, always reporting COROUTINE_SUSPENDED to its
 * caller.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoaderContinuation extends ContinuationImpl {

    public final StateFlowImpl loader;
    public Object result;
    public int resumeLabel;
    public Object state;
    public CoroutineScope owner;
    public Object input;
    public FlowCollector context;
    public CancellableJob request;

    public LoaderContinuation(StateFlowImpl impl, StateHandler stateHandler) {
        super(stateHandler);
        this.loader = impl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit marks this entry as a resumption rather than a first call.
        this.resumeLabel |= Integer.MIN_VALUE;
        this.loader.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
