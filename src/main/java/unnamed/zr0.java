package unnamed;

import kotlin.ResultKt;

/** Result helpers of hand-written coroutine bodies. */
public final class zr0 {
    private zr0() {
    }

    /** Rethrows the failure a coroutine was resumed with; a success passes. */
    public static void Q(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
