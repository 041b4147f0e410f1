package unnamed;

/** Joins strings the way Kotlin string templates do. */
public final class StringHashHelper {
    private StringHashHelper() {
    }

    public static String join2(String first, Object second) {
        return first + second;
    }

    public static String join3(String first, Object second, String third) {
        return first + second + third;
    }
}
