package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin's coroutine suspension marker under its short name. */
public final class ny {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private ny() {
    }
}
