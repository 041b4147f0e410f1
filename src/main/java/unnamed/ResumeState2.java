/*
 * Resumption frame for the owner's execute: it saves the value it is resumed with, sets the sign
 * bit of label, and calls execute again, passing itself.
 */
package unnamed;

public final class ResumeState2 extends Continuation2 {
    public final EngineFlowProducer owner;
    public Object result;
    public int label;

    public ResumeState2(EngineFlowProducer owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
