package unnamed;

public final class HandlerContinuation extends yx {

    public final SuspendHandler handler;
    public int result;
    public Object value;

    public HandlerContinuation(SuspendHandler handler, yx completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object n(Object value) {
        this.value = value;
        // Sets the sign bit of the label before re-entering the suspend function.
        result |= 0x80000000;
        // Re-enters handle with this continuation, so it resumes at the stored label and uses
        // value as the suspension result.
        return handler.handle(this);
    }

}
