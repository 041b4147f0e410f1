/*
 * When the watched job finishes, fails a cancellable continuation with the exception that the
 * continuation derives from that job. If the continuation is settled, its dispatched state slot is
 * first updated by compare-and-swap. A claimed marker is replaced by the exception and the call
 * ends, and an existing Throwable also ends it. Any other value is cleared to null before the
 * continuation is resumed with the exception.
 */
package unnamed;

import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.internal.DispatchedContinuation;
import sun.misc.Unsafe;

public final class FailureCompleter extends JobNode {
    public final CancellableContinuation future;

    public FailureCompleter(CancellableContinuation future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable cause) {
        CancellableContinuation future = this.future;
        Throwable resolveException = future.resolveException(getJob());
        if (future.isSettled()) {
            DispatchedContinuation state = (DispatchedContinuation) future.state;
            long offset = ContinuationMarkers.STATE_OFFSET;
            // Hand the failure to a claimed state, or release the state and complete below.
            casLoop:
            while (true) {
                Object current = UnsafeHolder.UNSAFE.getObjectVolatile(state, offset);
                Object claimed = ContinuationMarkers.NULL_VALUE;
                if (Intrinsics.areEqual(current, claimed)) {
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        // Winning this swap leaves the exception in the state slot, so the
                        // continuation is not resumed here.
                        if (unsafe.compareAndSwapObject(state, ContinuationMarkers.STATE_OFFSET, claimed, resolveException)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(state, offset) == claimed);
                    continue;
                }
                if (current instanceof Throwable) {
                    return;
                }
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(state, ContinuationMarkers.STATE_OFFSET, current, null)) {
                        break casLoop;
                    }
                } while (unsafe.getObjectVolatile(state, offset) == current);
            }
        }
        future.resumeWithException(resolveException);
        if (!future.isSettled()) {
            future.dispose();
        }
    }
}
