package unnamed;

import kotlin.Unit;

/**
 * Kind 0 refreshes the guide view model. Any other kind resets it first and then refreshes.
 */
public final class CoroutineSuspend extends SuspendBlock implements BiCallable {
    public final GuideFragment owner;
    public final byte kind;

    public CoroutineSuspend(GuideFragment owner, Resumable arg1, byte kind) {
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
                ((CoroutineSuspend) create((Resumable) obj2, (TaskScope) obj)).invokeSuspend(unit);
                return unit;
            default:
                ((CoroutineSuspend) create((Resumable) obj2, (TaskScope) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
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
                // Rethrows if obj carries a failure, before any view-model call.
                ResultChecks.throwOnFailure(obj);
                owner.getViewModel().refresh();
                return unit;
            default:
                ResultChecks.throwOnFailure(obj);
                // reset() must run before refresh() so the refresh starts from cleared state.
                owner.getViewModel().reset();
                owner.getViewModel().refresh();
                return unit;
        }
    }
}
