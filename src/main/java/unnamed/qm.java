package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** The future result of work launched in a coroutine; i gets it. */
public final class qm {
    public final Result i = new Result();

    public static final class Result {
        final CompletableFuture<Object> future = new CompletableFuture<>();

        /** Runs listener on executor once the result is in. */
        public void a(Runnable listener, Executor executor) {
            future.whenComplete((value, error) -> executor.execute(listener));
        }

        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }
    }
}
