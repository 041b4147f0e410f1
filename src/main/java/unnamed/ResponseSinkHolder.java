/*
 * A shared, stateless cancellation callback taking a cause, a value and a context; it closes the
 * value only when it is a dd2 instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/** Closes a response that arrived after its caller was cancelled. */
public final class ResponseSinkHolder implements Function3<Throwable, Object, CoroutineContext, Unit> {
    public static final ResponseSinkHolder INSTANCE = new ResponseSinkHolder();

    private ResponseSinkHolder() {
    }

    @Override
    public Unit invoke(Throwable cause, Object value, CoroutineContext context) {
        // Null or any other value is left untouched, and the cause and context are never read.
        if (value instanceof dd2) {
            ((dd2) value).close();
        }
        return Unit.INSTANCE;
    }
}
