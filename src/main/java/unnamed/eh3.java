package unnamed;

/** The log tag of the network constraint. */
public final class eh3 {
    public static final String a = qe1.f("NetworkRequestConstraintController");

    private eh3() {
    }
}
