/*
 * Creates threads that carry the given name, with kind choosing their setup: 0 raises priority to
 * 10, 1 applies the stored daemon flag, and any other value keeps the defaults. The boolean
 * constructor fixes kind at 1, and every thread from one factory gets the same name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;
    public final String threadName;
    public boolean daemon;

    public NamedThreadFactory(String threadName, byte kind) {
        this.kind = kind;
        this.threadName = threadName;
    }

    public NamedThreadFactory(String threadName, boolean daemon) {
        this(threadName, (byte) 1);
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        byte kind = this.kind;
        String threadName = this.threadName;
        switch (kind) {
            case 0:
                Thread thread = new Thread(r, threadName);
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            case 1:
                Thread named = new Thread(r, threadName);
                named.setDaemon(daemon);
                return named;
            default:
                return new Thread(r, threadName);
        }
    }
}
