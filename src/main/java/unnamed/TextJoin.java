/*
 * Joins a fixed number of strings with plus; by Java concatenation rules, a null part becomes the
 * text "null" instead of failing.
 */
package unnamed;

/** String concatenation of a fixed number of parts. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String surround(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }
}
