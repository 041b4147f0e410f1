package unnamed;

import kotlin.text.StringsKt;

/** Decimal numbers, null when the text is not one. */
public final class DoubleParser {
    private DoubleParser() {
    }

    public static Double parseOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
