package unnamed;

/** Creation-extras keys for saved-state handles: the registry owner, the store owner, default args. */
public final class HandleKeys {
    public static final Object REGISTRY_OWNER = new Object();
    public static final Object STORE_OWNER = new Object();
    public static final Object DEFAULT_ARGS = new Object();

    private HandleKeys() {
    }
}
