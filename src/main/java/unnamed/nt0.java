package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function whose invoke is named a.
 */
public interface nt0 extends Function1<Object, Object> {
    Object a(Object arg);

    @Override
    default Object invoke(Object arg) {
        return a(arg);
    }
}
