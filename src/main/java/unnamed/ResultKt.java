/*
 * Static helper that combines two coroutine contexts; elements of other replace those of context
 * with the same key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ResultKt {
    private ResultKt() {
    }

    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }
}
