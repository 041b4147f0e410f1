/*
 * Wraps a continuation around a call to awaitResult on the held DatabaseHolder, and boxes any
 * result that is not the suspension marker in kd2.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ContinuationWrapper2 extends yx {
    public Object result;
    public final DatabaseHolder source;
    public int label;

    public ContinuationWrapper2(DatabaseHolder databaseHolder, yx continuation) {
        super(continuation);
        this.source = databaseHolder;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // OR-ing in the sign bit sets the high bit of label and keeps its lower bits before
        // awaitResult is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        Object m = this.source.awaitResult(0L, this);
        return m == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? m : new kd2(m);
    }
}
