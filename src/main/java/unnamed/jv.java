package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the threads named name (NamedThreadFactory of the same kind). */
public final class jv implements ThreadFactory {
    private final NamedThreadFactory factory;

    public jv(String name, byte kind) {
        this.factory = new NamedThreadFactory(name, kind);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return factory.newThread(runnable);
    }
}
