package unnamed;

/** Splitting a string at the first delimiter; without one, the given fallback is returned. */
public final class StringSplitting {
    private StringSplitting() {
    }

    public static String before(String value, char delimiter, String missing) {
        int index = value.indexOf(delimiter);
        return index == -1 ? missing : value.substring(0, index);
    }

    public static String after(String value, char delimiter, String missing) {
        int index = value.indexOf(delimiter);
        return index == -1 ? missing : value.substring(index + 1);
    }
}
