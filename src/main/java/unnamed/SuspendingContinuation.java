/*
 * Continuation for PinVerifier.verifyPin. invokeSuspend stores the resumed value, sets the top bit
 * of mResultFlags and calls verifyPin again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {

    public final PinVerifier verifier;

    public String key;

    public Object mResult;

    public int mResultFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.mResult = obj;
        this.mResultFlags |= Integer.MIN_VALUE;
        return verifier.verifyPin(null, this);
    }

    public SuspendingContinuation(PinVerifier verifier, BaseContinuation continuation) {
        super(continuation);
        this.verifier = verifier;
    }
}
