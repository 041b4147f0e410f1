/*
 * Wraps a coroutine context and forwards all four CoroutineContext operations to it unchanged.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** A coroutine context under its short name; every operation goes to the wrapped context. */
public final class dy implements CoroutineContext {
    public final CoroutineContext a;

    public dy(CoroutineContext context) {
        this.a = context;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return a.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return a.fold(initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // plus and minusKey return the wrapped context's own result, not a dy, so the wrapper is
        // gone after either call.
        return a.plus(context);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return a.minusKey(key);
    }
}
