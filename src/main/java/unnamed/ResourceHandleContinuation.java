/*
 * Keeps label, result and running state between suspensions of ResourceHandle.invokeSuspend.
 */
package unnamed;

// Suspension state for ResourceHandle.invokeSuspend.
public final class ResourceHandleContinuation extends yx {

    public final ResourceHandle stateMachine;
    public int label;
    public Completion completion;
    public Object result;
    public boolean running;

    public ResourceHandleContinuation(ResourceHandle stateMachine, yx completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower state bits before re-entering the state
        // machine.
        label |= Integer.MIN_VALUE;
        return stateMachine.invokeSuspend(null, this);
    }
}
