package unnamed;

/** F marks a lazy value not made yet. */
public final class n4 {
    public static final Object F = new Object();

    private n4() {
    }
}
