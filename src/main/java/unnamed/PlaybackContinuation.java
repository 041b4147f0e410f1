/*
 * Continuation for i10.a: when resumed, n records the result, marks label and calls a again,
 * passing itself.
 */
package unnamed;

public final class PlaybackContinuation extends yx {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public ya2 L$3;
    public z10 L$4;
    public int label;
    public final i10 owner;
    public Object result;

    public PlaybackContinuation(i10 owner, yx continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // ORing in the sign bit marks the resumed call while label's lower bits stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
