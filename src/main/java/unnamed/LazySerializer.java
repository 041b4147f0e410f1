/*
 * Wraps a Kotlin lazy built with the given thread-safety mode so it can be passed around as a
 * LazySerializer; its value, initialized flag and text all come from that inner lazy.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** A value (mostly a child serializer) made on first use, as kotlin.Lazy. */
public interface LazySerializer extends Lazy<Object> {
    static LazySerializer of(LazyThreadSafetyMode mode, Function0<?> initializer) {
        // Each call makes its own inner lazy, so two calls with one initializer run it twice.
        Lazy<?> lazy = LazyKt.lazy(mode, initializer);
        return new LazySerializer() {
            @Override
            public Object getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        };
    }
}
