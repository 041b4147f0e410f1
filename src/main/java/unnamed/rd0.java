package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's intrinsic failures (no when branch, check, require) and, as a function, the name an
 * extractor is listed under in "None of the available extractors" (kind 15).
 */
public final class rd0 implements Function1<Object, Object> {
    private final byte kind;

    public rd0(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        if (kind != 15) {
            throw new NoWhenBranchMatchedException();
        }
        return item.getClass().getSimpleName();
    }

    public static void b() {
        throw new NoWhenBranchMatchedException();
    }

    public static void e(int value, int suffixChar, String prefix) {
        throw new IllegalArgumentException(prefix + value + (char) suffixChar);
    }

    public static void j(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void m(String message) {
        throw new IllegalStateException(message);
    }
}
