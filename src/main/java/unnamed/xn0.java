package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A flow collector whose emit is named k and takes the short-named continuation. */
public interface xn0 extends FlowCollector<Object> {
    Object k(Object value, xx continuation);

    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return k(value, xx.of(continuation));
    }
}
