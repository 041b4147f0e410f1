package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when a resumed mutex waiter turns out to be cancelled: either hands the cause to a
 * one-argument handler, or clears the owner of the mutex and unlocks it.
 */
public final class ResumeCallback implements Function1<Throwable, Unit> {
    private final Function1 handler;
    private final Mutex mutex;

    public ResumeCallback(Function1 handler, byte kind) {
        this.handler = handler;
        this.mutex = null;
    }

    public ResumeCallback(Mutex mutex, ContinuationDelegate waiter) {
        this.handler = null;
        this.mutex = mutex;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (handler != null) {
            handler.invoke(cause);
        } else {
            Mutex.ownerUpdater.set(mutex, null);
            mutex.unlock(null);
        }
        return Unit.INSTANCE;
    }
}
