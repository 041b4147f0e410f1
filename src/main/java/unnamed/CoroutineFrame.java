package unnamed;

import kotlin.coroutines.Continuation;

/** The state of a suspended call between resumptions (a Kotlin ContinuationImpl). */
public abstract class CoroutineFrame extends ContinuationFrame {
    public CoroutineFrame(Continuation completion) {
        super(completion);
    }
}
