/*
 * builderOf starts a StringBuilder, appendInts adds to that same builder in place, and finish
 * appends the last part and returns the text; addStringHash folds one string into a running hash.
 */
package unnamed;

/** Steps of generated hashCode and toString bodies. */
public final class BuilderHelpers {
    private BuilderHelpers() {
    }

    /** (hash + the text's hash) * multiplier. */
    public static int addStringHash(int hash, int multiplier, String text) {
        // A null text throws NullPointerException before any hashing.
        return (hash + text.hashCode()) * multiplier;
    }

    public static StringBuilder builderOf(String start, Object first, String middle, Object second, String end) {
        return new StringBuilder(start).append(first).append(middle).append(second).append(end);
    }

    public static void appendInts(StringBuilder builder, int first, String middle, int second, String end) {
        // Returns nothing, so the caller keeps using the builder it passed in.
        builder.append(first).append(middle).append(second).append(end);
    }

    public static String finish(StringBuilder builder, String last, String end) {
        return builder.append(last).append(end).toString();
    }
}
