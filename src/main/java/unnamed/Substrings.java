package unnamed;

/** Kotlin's substring helpers under the name the copies call. */
public final class Substrings {
    private Substrings() {
    }

    /** The part before the first delimiter, or missing when there is none. */
    public static String substringBefore(String value, char delimiter, String missing) {
        return kotlin.text.StringsKt.substringBefore(value, delimiter, missing);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String substringAfter(String value, char delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfter(value, delimiter, missing);
    }
}
