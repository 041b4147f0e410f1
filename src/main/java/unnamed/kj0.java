package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/** A dispatcher that runs its work on an executor, which W() hands out. */
public class kj0 extends fy {
    public kj0(ExecutorCoroutineDispatcher dispatcher) {
        super(dispatcher);
    }

    public Executor W() {
        return ((ExecutorCoroutineDispatcher) a).getExecutor();
    }
}
