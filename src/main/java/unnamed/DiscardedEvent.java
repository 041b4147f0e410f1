/*
 * Keeps the arguments of one load-started notification so they can be delivered later to any
 * number of listeners.
 */
package unnamed;

/** A load started; retryCount is how many times it was tried before. */
public final class DiscardedEvent implements ListenerEvent {
    public final LoadEventDispatcher dispatcher;
    public final LoadTaskInfo info;
    public final MediaLoadRecord record;
    public final int retryCount;

    public DiscardedEvent(LoadEventDispatcher dispatcher, LoadTaskInfo info, MediaLoadRecord record, int retryCount) {
        this.dispatcher = dispatcher;
        this.info = info;
        this.record = record;
        this.retryCount = retryCount;
    }

    /**
     * Each listener is cast to EventListener, so a listener of another type throws
     * ClassCastException; the index and source are read from dispatcher at delivery, not when the
     * event was created.
     */
    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onLoadStarted(dispatcher.index, dispatcher.source, info, record, retryCount);
    }
}
