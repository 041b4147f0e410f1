package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

/** An executor that hands each task to a dispatcher. */
public final class q90 implements Executor {
    public final fy a;

    public q90(fy dispatcher) {
        this.a = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        a.dispatch(EmptyCoroutineContext.INSTANCE, command);
    }
}
