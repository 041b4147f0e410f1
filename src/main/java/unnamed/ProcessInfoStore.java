package unnamed;

/** The current process's id and name, worked out once per process. */
public final class ProcessInfoStore {
    public static final ProcessInfoStore INSTANCE = new ProcessInfoStore();
    public static volatile ProcessInfo current;

    public final Object lock = new Object();
    public volatile boolean initialized;

    private ProcessInfoStore() {
    }
}
