/*
 * Gives Java callers Kotlin's string tests as static methods, with the case handling chosen per
 * method.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringSearch {
    private StringSearch() {
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** Equal ignoring case; null equals only null. */
    public static boolean equalsText(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    public static boolean contains(CharSequence s, CharSequence other) {
        // Case-sensitive substring test; an empty other is found in any s.
        return StringsKt.contains(s, other, false);
    }
}
