package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/** A shared dispatcher: V(n) gives a view of it running at most n tasks at once. */
public final class k50 extends fy {
    public k50(CoroutineDispatcher dispatcher) {
        super(dispatcher);
    }

    public fy V(int parallelism) {
        return new fy(a.limitedParallelism(parallelism));
    }

    /** The executor behind the dispatcher, or null when it has none of its own. */
    public Executor W() {
        return a instanceof ExecutorCoroutineDispatcher ? ((ExecutorCoroutineDispatcher) a).getExecutor() : null;
    }
}
