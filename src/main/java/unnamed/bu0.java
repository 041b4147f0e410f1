package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function whose invoke is named h.
 */
public interface bu0 extends Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
