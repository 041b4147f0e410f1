/*
 * Wraps a cancellable continuation that is waiting on a Mutex and forwards context, resumption,
 * completion and cancellation registration to it. When this waiter is resumed with the lock, both
 * resume paths clear the mutex owner field and attach a callback built from the mutex and this
 * waiter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationDelegate implements ContinuationHandle, CancellableWaiter {
    public final CancellableContinuation continuation;
    public final Mutex mutex;

    public ContinuationDelegate(Mutex mutex, CancellableContinuation cancellableContinuation) {
        this.mutex = mutex;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void invokeOnCancellation(Segment segment, int index) {
        this.continuation.invokeOnCancellation(segment, index);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }

    @Override
    public final void resume(Object obj, TriFunction triFunction) {
        Unit unit = (Unit) obj;
        AtomicReferenceFieldUpdater ownerUpdater = Mutex.ownerUpdater;
        Mutex mutex = this.mutex;
        // The owner is cleared before resuming, and the resume carries a callback that wraps a
        // TaggedFunction of the mutex and this waiter.
        ownerUpdater.set(mutex, null);
        TaggedFunction unlock = new TaggedFunction(mutex, this, (byte) 11);
        CancellableContinuation continuation = this.continuation;
        continuation.resumeImpl(unit, continuation.resumeMode, new ResumeCallback(unlock, (byte) 0));
    }

    @Override
    public final ResumeToken tryResume(Object obj, TriFunction triFunction) {
        Unit unit = (Unit) obj;
        Mutex mutex = this.mutex;
        ResumeCallback callback = new ResumeCallback(mutex, this);
        ResumeToken token = this.continuation.tryResume(unit, callback);
        // The owner is cleared only when the continuation returns a token; with null the mutex is
        // left as it was.
        if (token != null) {
            Mutex.ownerUpdater.set(mutex, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object obj) {
        this.continuation.completeResume(obj);
    }
}
