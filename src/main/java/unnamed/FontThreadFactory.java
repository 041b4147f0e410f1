package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory for the font request threads.
 */
public final class FontThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every font thread gets this fixed name, so they are recognisable in thread dumps.
        return new ThreadWithName(runnable, "fonts-androidx");
    }
}
