package unnamed;

import kotlin.text.StringsKt;

public final class TextSplit {
    private TextSplit() {
    }

    /** The part before the first delimiter, or missing when there is none. */
    public static String substringBefore(String s, char delimiter, String missing) {
        return StringsKt.substringBefore(s, delimiter, missing);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String substringAfter(String s, char delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }
}
