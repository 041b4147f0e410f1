package unnamed;

import kotlin.coroutines.Continuation;

/** The state of a suspended call between resumptions (a Kotlin ContinuationImpl). */
public abstract class BaseContinuation extends ContinuationFrame {
    public BaseContinuation(Continuation completion) {
        super(completion);
    }
}
