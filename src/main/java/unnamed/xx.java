package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation under its short name. */
public interface xx extends Continuation<Object> {
    /** The continuation's context. */
    default CoroutineContext e() {
        return getContext();
    }

    /** continuation itself when it is an xx, else an xx that hands everything on to it. */
    static xx of(Continuation continuation) {
        if (continuation instanceof xx) {
            return (xx) continuation;
        }
        return new xx() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
