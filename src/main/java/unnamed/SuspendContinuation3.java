/*
 * Continuation frame for PortBinder.loadMetadata. When resumed, it stores the result and calls
 * loadMetadata again with itself as the frame.
 */
package unnamed;

public final class SuspendContinuation3 extends CoroutineFrame {
    public long offset;
    public final PortBinder owner;
    public Object result;
    public String key;
    public int label;

    public SuspendContinuation3(PortBinder cueTimelineImpl, CoroutineFrame completion) {
        super(completion);
        this.owner = cueTimelineImpl;
    }

    @Override // unnamed.CoroutineFrame
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this frame as one being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadMetadata(0L, this, null);
    }
}
