package unnamed;

/** For a resource of a kind that cannot be closed. */
public final class rg2 {
    private rg2() {
    }

    public static void a() {
        throw new IllegalArgumentException("Unsupported resource type");
    }
}
