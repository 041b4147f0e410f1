/*
 * Hands the event, cast to OutputListener, to onDisabled of the dispatcher's secondary cast to
 * PlaybackListener, after taking and releasing the event's lock; either cast throws
 * ClassCastException on another type.
 */
package unnamed;

/** Delivers one event of a SessionRef dispatcher (kind 7) to its PlaybackListener. */
public final class ListenerRunnable implements Runnable {
    public final SessionRef dispatcher;
    public final Object event;
    public final byte kind;

    public ListenerRunnable(SessionRef dispatcher, Object event, byte kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        OutputListener counters = (OutputListener) event;
        synchronized (counters) {
        }
        ((PlaybackListener) dispatcher.secondary).onDisabled(counters);
    }
}
