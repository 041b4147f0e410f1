/*
 * Continuation with aliases: getFormat returns getContext, and consume forwards results to
 * resumeWith.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface StateHandler extends Continuation<Object> {
    default CoroutineContext getFormat() {
        return getContext();
    }

    default void consume(Object result) {
        resumeWith(result);
    }
}
