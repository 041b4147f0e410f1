/*
 * Builds strings by appending parts in argument order, and folds values into a running hashCode.
 * The array and fixed-arity concat methods each go through concatAll with a fresh StringBuilder.
 * The builder-taking methods append to the caller's builder, so calls on one builder must come in
 * reading order, and appendToString and appendLongEnd end such a run with toString. Several public
 * methods only forward to a shared helper.
 */
package unnamed;

/**
 * String building helpers for concatenation, toString and hashCode bodies.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Each part goes through StringBuilder.append(Object), so a null part adds "null" and an empty
     * array gives "". A null array throws NullPointerException in the loop. For example {"a", 1,
     * null} gives "a1null".
     */
    private static String concatAll(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concatAll(parts);
    }

    public static String concat(Object... parts) {
        return concatAll(parts);
    }

    public static String concat3(Object a, Object b, Object c) {
        return concatAll(new Object[]{a, b, c});
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return concatAll(new Object[]{a, b, c, d, e});
    }

    public static String mixedConcat(Object... parts) {
        return concatAll(parts);
    }

    public static String concatLong(Object... parts) {
        return concatAll(parts);
    }

    public static String joinWith(Object first, String separator, Object second) {
        // Plain + concatenation turns a null operand into "null": joinWith("a", "-", null) gives
        // "a-null".
        return first + separator + second;
    }

    /** prefix, value, suffix: format(404, "HTTP ", ")") gives "HTTP 404)". */
    public static String format(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrapCount(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }

    public static StringBuilder builderOf(Object... parts) {
        return new StringBuilder(concatAll(parts));
    }

    public static void appendCounts(StringBuilder sb, Object first, String firstLabel, Object second, String secondLabel) {
        // Appends to the caller's builder and returns nothing. For example (3, " items, ", 2, "
        // pages") adds "3 items, 2 pages".
        sb.append(first).append(firstLabel).append(second).append(secondLabel);
    }

    public static String appendToString(StringBuilder sb, String first, String second) {
        // Returns the builder's whole content, including text appended before this call.
        return sb.append(first).append(second).toString();
    }

    /** One hashCode step: (hash + hashCode of value, 0 for null) times multiplier. */
    public static int combineString(int hash, int multiplier, Object value) {
        // Int arithmetic wraps on overflow without error. Example: hash 1, multiplier 31 and value
        // "a" (hashCode 97) give (1 + 97) * 31 = 3038. A null value with hash 1 gives 31.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineStringHash(int hash, int multiplier, Object value) {
        return combineString(hash, multiplier, value);
    }

    public static int addHash(int hash, int multiplier, Object value) {
        return combineString(hash, multiplier, value);
    }

    public static int c(int hash, int multiplier, Object value) {
        return combineString(hash, multiplier, value);
    }

    public static void appendLongField(StringBuilder sb, String label, long value, String nextLabel) {
        // For example ("id=", 42L, ", ") adds "id=42, ".
        sb.append(label).append(value).append(nextLabel);
    }

    public static void appendLongBetween(StringBuilder sb, String label, long value, String nextLabel) {
        appendLongField(sb, label, value, nextLabel);
    }

    public static void appendLongAndString(StringBuilder sb, long value, String label, Object text) {
        sb.append(value).append(label).append(text);
    }

    public static void appendLongThen(StringBuilder sb, long value, String label, Object text) {
        appendLongAndString(sb, value, label, text);
    }

    public static String appendLongEnd(StringBuilder sb, Object value, String end) {
        // value may be any Object. The result is the builder's full content after the append.
        return sb.append(value).append(end).toString();
    }

    public static String m(StringBuilder sb, Object value, String end) {
        return appendLongEnd(sb, value, end);
    }

    /** Each int as a base-36 key, e.g. 1000 gives "rs". */
    public static String[] toKeys(int... values) {
        String[] keys = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            keys[i] = Integer.toString(values[i], 36);
        }
        return keys;
    }

    /** Ordinal of a preferences value case from its proto number; 0 (not set) is last. */
    public static int ordinalOf(int valueCase) {
        // Case 1 gives 0, case 3 gives 2, and case 0 gives 7.
        return valueCase == 0 ? 7 : valueCase - 1;
    }
}
