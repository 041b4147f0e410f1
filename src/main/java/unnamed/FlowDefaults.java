package unnamed;

/** Reads the flow concurrency system property; the field itself stays 0. */
public abstract class FlowDefaults {
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        // Called only for its side effects; the returned value is not kept.
        SystemProps.longProperty("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
