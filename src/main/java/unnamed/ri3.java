package unnamed;

/** The worker wrapper's log tag. */
public final class ri3 {
    public static final String a = qe1.f("WorkerWrapper");

    private ri3() {
    }
}
