/*
 * Coroutine continuation frame for a suspending call on ContinuationOwner: on resumption it stores
 * the result, sets the top bit of flags and re-enters owner.resume with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper3 extends ContinuationImpl {
    public Object state;

    public int flags;
    public final ContinuationOwner owner;

    public ContinuationWrapper3(ContinuationOwner owner, StateHandler continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.state = result;
        flags |= (int) 0x80000000L;
        return owner.resume(null, this);
    }
}
