/*
 * Continuation frame for EpgRequest.process that holds three source slots and a context across
 * suspensions. On resume it records the result, sets the top bit of labelBits and re-enters
 * process with null arguments and itself.
 */
package unnamed;

public final class FlowContinuation extends ContinuationFrame {
    public Object sourceA;
    public Object sourceB;
    public Object context;
    public final EpgRequest owner;
    public Object sourceC;
    public Object result;
    public int labelBits;

    public FlowContinuation(EpgRequest owner, ContinuationFrame cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits = this.labelBits | 0x80000000;
        return this.owner.process(null, null, null, this);
    }
}
