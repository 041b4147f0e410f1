package unnamed;

public abstract class CurrentDispatcher {
    public static final ThreadLocal<ui0> instances = new ThreadLocal<ui0>();

    /**
     * One dispatcher per thread, created on that thread's first call and reused afterwards.
     */
    public static ui0 current() {
        final ThreadLocal<ui0> tl = instances;
        ui0 dispatcher = tl.get();
        if (dispatcher == null) {
            dispatcher = new oj(Thread.currentThread());
            tl.set(dispatcher);
        }
        return dispatcher;
    }
}
