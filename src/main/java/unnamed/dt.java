package unnamed;

/** Collection helpers. */
public final class dt {
    private dt() {
    }

    /** For a count that went past Integer.MAX_VALUE. */
    public static void c0() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
