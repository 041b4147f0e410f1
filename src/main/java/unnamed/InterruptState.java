package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * Lets the cancellation of a job interrupt the thread running a blocking call. state is 0 while
 * working, 1 once finished, 2 while interrupting and 3 once interrupted.
 */
public final class InterruptState implements Function1<Throwable, Unit> {
    public static final long STATE_OFFSET;

    public volatile int state;
    public DisposableHandle cancelHandle;
    private final Thread targetThread = Thread.currentThread();

    static {
        try {
            STATE_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(InterruptState.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The job was cancelled: interrupts the thread unless the call already finished. */
    @Override
    public Unit invoke(Throwable cause) {
        while (true) {
            int current = state;
            if (current == 0) {
                if (UnsafeHolder.unsafe.compareAndSwapInt(this, STATE_OFFSET, 0, 2)) {
                    targetThread.interrupt();
                    state = 3;
                    return Unit.INSTANCE;
                }
            } else if (current == 1 || current == 2 || current == 3) {
                return Unit.INSTANCE;
            } else {
                failInvalidState(current);
            }
        }
    }

    /** The call is over: stops listening, and clears an interrupt the cancellation may have set. */
    public void clearInterrupt() {
        while (true) {
            int current = state;
            if (current == 0) {
                if (UnsafeHolder.unsafe.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) {
                    DisposableHandle handle = cancelHandle;
                    if (handle != null) {
                        handle.dispose();
                    }
                    return;
                }
            } else if (current == 2) {
                // The interrupt is being delivered; wait until it has been.
                Thread.onSpinWait();
            } else if (current == 3) {
                Thread.interrupted();
                return;
            } else {
                failInvalidState(current);
            }
        }
    }

    public static void failInvalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
