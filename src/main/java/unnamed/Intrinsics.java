package unnamed;

import java.util.Objects;

/** Kotlin's equality check (kotlin.jvm.internal.Intrinsics.areEqual), under the names some files call. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean c(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
