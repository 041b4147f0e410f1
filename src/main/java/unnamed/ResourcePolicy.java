package unnamed;

/** The default policy for holding a client's resources. */
public final class ResourcePolicy {
    public static final ResourcePolicy INSTANCE = new ResourcePolicy();

    private ResourcePolicy() {
    }
}
