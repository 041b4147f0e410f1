package unnamed;

import kotlin.jvm.functions.Function0;

/** Shared helpers. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** A value made by initializer on first use; LazyValue makes it once, whatever the mode. */
    public static LazyValue lazy(LazyMode mode, Function0 initializer) {
        return new LazyValue(initializer);
    }
}
