/*
 * Delivers one load-finished notification to a listener. It reads the dispatcher's index and
 * source when invoke runs, not when the event is built. Only kind 1 gives onLoadCompleted; every
 * other value gives onLoadCanceled.
 */
package unnamed;

/** A load ended: kind 1 completed, kind 0 canceled. */
public final class CompletedEvent implements ListenerEvent {
    public final LoadEventDispatcher dispatcher;
    public final LoadTaskInfo info;
    public final MediaLoadRecord record;
    public final byte kind;

    public CompletedEvent(LoadEventDispatcher dispatcher, LoadTaskInfo info, MediaLoadRecord record, byte kind) {
        this.dispatcher = dispatcher;
        this.info = info;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // A listener of any other type makes this cast throw ClassCastException.
        EventListener target = (EventListener) listener;
        if (kind == 1) {
            target.onLoadCompleted(dispatcher.index, dispatcher.source, info, record);
        } else {
            target.onLoadCanceled(dispatcher.index, dispatcher.source, info, record);
        }
    }
}
