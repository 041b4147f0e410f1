package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** A coroutine dispatcher under its short name; dispatching goes to the wrapped dispatcher. */
public class fy extends CoroutineDispatcher {
    public final CoroutineDispatcher a;

    public fy(CoroutineDispatcher dispatcher) {
        this.a = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        a.dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return a.isDispatchNeeded(context);
    }
}
