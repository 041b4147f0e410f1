/*
 * Suspend lambda that drives a GuideFragment's view model, in two variants picked by kind: kind 0
 * refreshes, and any other kind resets and then refreshes. invoke builds a fresh copy through
 * create and runs its body at once, returning Unit. create keeps the owner and maps every non-zero
 * kind to 1. No branch suspends, so each run completes in the caller's call.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GuideFragment owner;
    public final byte kind;

    public CoroutineSuspend(GuideFragment owner, Continuation arg1, byte kind) {
        super(2, arg1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((CoroutineSuspend) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            default:
                ((CoroutineSuspend) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte kind = this.kind;
        GuideFragment owner = this.owner;
        switch (kind) {
            case 0:
                return new CoroutineSuspend(owner, continuation, (byte) 0);
            default:
                return new CoroutineSuspend(owner, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        GuideFragment owner = this.owner;
        switch (kind) {
            case 0:
                // A failed resume value is rethrown before the view model is touched.
                ResultKt.throwOnFailure(obj);
                owner.getViewModel().refresh();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                // reset runs before refresh in this variant.
                owner.getViewModel().reset();
                owner.getViewModel().refresh();
                return unit;
        }
    }
}
