package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda written by hand: n is its invokeSuspend and l(completion, value) its create.
 */
public abstract class gx2 extends SuspendLambda implements xx {
    public gx2(int arity, xx completion) {
        super(arity, completion);
    }

    public abstract Object n(Object result);

    public xx l(xx completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return n(result);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Object) l((xx) completion, value);
    }
}
