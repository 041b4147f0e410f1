package unnamed;

import kotlin.text.StringsKt;

/** Short names for string helpers. */
public final class av2 {
    private av2() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence Y0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The text without the trailing run of c. */
    public static String b1(String text, char c) {
        return StringsKt.trimEnd(text, c);
    }
}
