package unnamed;

/** Small helpers the compiled Kotlin code calls: string appends and data-class hashing. */
public final class ho1 {
    private ho1() {
    }

    /** Appends the four parts in order. */
    public static void p(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** One data-class hash step: (hash + flag's hash) * multiplier. */
    public static int e(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }
}
