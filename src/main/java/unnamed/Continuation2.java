package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class Continuation2 extends ContinuationImpl {
    public Continuation2(Continuation completion) {
        super(completion);
    }

    /** Re-enters the suspended call with the value it resumed with; frames override this or invokeSuspend. */
    public Object resume(Object input) {
        throw new IllegalStateException(getClass().getName() + " handles no resumption");
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return resume(result);
    }
}
