package unnamed;

import kotlin.text.StringsKt;

/** Decimal integers, null when the text is not one. */
public final class IntegerParser {
    private IntegerParser() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseOrNull(String text) {
        return toIntOrNull(text);
    }
}
