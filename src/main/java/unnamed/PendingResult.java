package unnamed;

import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

/** The outcome of an operation, for whoever waits on its future. */
public final class PendingResult {
    public final SettableFuture<Operation.State.SUCCESS> future = SettableFuture.create();

    public void complete(Operation.State state) {
        future.set((Operation.State.SUCCESS) state);
    }

    public void fail(Throwable failure) {
        future.setException(failure);
    }
}
