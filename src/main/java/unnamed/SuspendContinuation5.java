package unnamed;

/**
 * Continuation for RetryingFlow.collect. It keeps the resumed value and the label between
 * suspensions.
 */
public final class SuspendContinuation5 extends yx {
    public Object result;
    public int label;
    public RecordingListCollector completion;
    public final RetryingFlow owner;

    public SuspendContinuation5(RetryingFlow functionReference, StateHandler nextStep) {
        super(nextStep);
        this.owner = functionReference;
    }

    @Override
    public final Object n(Object arg) {
        this.result = arg;
        // Sign bit marks the call as a resumption of the suspended collect.
        this.label |= Integer.MIN_VALUE;
        // Re-enters collect with this object, so the saved label and result decide where it
        // continues.
        return this.owner.collect(null, this);
    }
}
