/*
 * Thin wrappers over Kotlin's toLongOrNull and toIntOrNull: "12" gives 12, while "", "1.5" or an
 * out-of-range value gives null.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Number parsing that answers null instead of throwing. */
public final class NumberParsing {
    private NumberParsing() {
    }

    /**
     * Gives the same result as parseLongOrNull.
     */
    public static Long parseLong(String s) {
        return StringsKt.toLongOrNull(s);
    }

    public static Long parseLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }

    public static Integer parseIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }
}
