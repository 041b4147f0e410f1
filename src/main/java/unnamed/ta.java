package unnamed;

import kotlin.collections.ArraysKt;

/** Short names for array helpers. */
public final class ta {
    private ta() {
    }

    /** A new array of first followed by second. */
    public static byte[] u0(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
