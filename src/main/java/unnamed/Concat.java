package unnamed;

/** String concatenation of three parts, as Kotlin templates compile to. */
public final class Concat {
    private Concat() {
    }

    public static String concat(Object first, String middle, String last) {
        return first + middle + last;
    }

    public static String concat(long first, String middle, String last) {
        return first + middle + last;
    }
}
