package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation under its short name. */
public interface xx extends Continuation<Object> {
    /** The continuation's context. */
    default CoroutineContext e() {
        return getContext();
    }
}
