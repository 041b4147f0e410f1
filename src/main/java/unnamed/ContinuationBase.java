/*
 * Lets a suspend frame supply its create logic with the completion as the first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * ContinuationImpl whose create takes the completion first: create(completion, value).
 */
public abstract class ContinuationBase extends ContinuationImpl implements StateHandler {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /**
     * The coroutine machinery calls this form; it swaps the two arguments and forwards them, so
     * subclasses override the completion-first overload, and a subclass that does not override it
     * fails here.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) create((Continuation) completion, value);
    }
}
