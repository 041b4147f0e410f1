/*
 * Holds two values read at class load: the claimed-slot marker from kotlinx.coroutines, and the
 * memory offset of a dispatched continuation's reusable-continuation field, for direct access
 * through UnsafeHolder.unsafe.
 */
package unnamed;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/** The reusable-continuation slot of a dispatched continuation and the marker a claimed slot holds. */
public final class ContinuationMarkers {
    public static final Object NULL_VALUE = DispatchedContinuationKt.REUSABLE_CLAIMED;

    public static final long STATE_OFFSET;

    static {
        try {
            // If the field is absent, class initialization fails with ExceptionInInitializerError,
            // and each later use of the class raises NoClassDefFoundError.
            STATE_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(
                    DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private ContinuationMarkers() {
    }
}
