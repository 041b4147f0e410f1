/*
 * Gives each thread its own event loop: the first current() call on a thread creates a
 * BlockingEventLoop bound to that thread and stores it, and later calls on that thread reuse it.
 */
package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class CurrentDispatcher {
    public static final ThreadLocal<EventLoop> instances = new ThreadLocal<EventLoop>();

    public static EventLoop current() {
        final ThreadLocal<EventLoop> tl = instances;
        EventLoop dispatcher = tl.get();
        if (dispatcher == null) {
            dispatcher = new BlockingEventLoop(Thread.currentThread());
            tl.set(dispatcher);
        }
        return dispatcher;
    }
}
