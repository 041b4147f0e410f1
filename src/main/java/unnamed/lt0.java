package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A function without arguments whose invoke is named b.
 */
public interface lt0 extends Function0<Object> {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
