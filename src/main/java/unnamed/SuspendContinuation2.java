/*
 * Continuation frame for NoticeManager.syncPending: it saves the resume value, sets the top bit of
 * labelBits and calls syncPending again with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationFrame {
    public final NoticeManager owner;
    public Object result;
    public int labelBits;

    public SuspendContinuation2(NoticeManager owner, ContinuationFrame arg1) {
        super(arg1);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.labelBits = this.labelBits | 0x80000000;
        return this.owner.syncPending(this);
    }
}
