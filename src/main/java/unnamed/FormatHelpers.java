package unnamed;

import java.util.List;

/** Steps of generated hashCode and toString bodies. */
public final class FormatHelpers {
    private FormatHelpers() {
    }

    /** (hash + the list's hash) * multiplier. */
    public static int addListHash(int hash, int multiplier, List list) {
        return (hash + list.hashCode()) * multiplier;
    }

    /** (hash + the value's hash) * multiplier. */
    public static int addIntHash(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** (hash + the flag's hash) * multiplier. */
    public static int addBooleanHash(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static void appendStrings(StringBuilder builder, String first, String middle, String second, String end) {
        builder.append(first).append(middle).append(second).append(end);
    }

    public static StringBuilder builderWithLong(long value, String start, String middle, String text) {
        return new StringBuilder(start).append(value).append(middle).append(text);
    }
}
