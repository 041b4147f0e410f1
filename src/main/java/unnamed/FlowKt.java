/*
 * Wraps a coroutine context in a CoroutineScope2 lambda that returns it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class FlowKt {
    private FlowKt() {
    }

    public static CoroutineScope2 scopeOf(CoroutineContext context) {
        return () -> context;
    }
}
