package unnamed;

/** Shared state of the font requests: callers waiting on a request, keyed by request id. */
public final class jp0 {
    public static final Object c = new Object();
    public static final ko2 d = new ko2();

    private jp0() {
    }
}
