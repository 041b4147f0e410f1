/*
 * Delivers a downstream format change to one listener: invoke casts it to EventListener and passes
 * the dispatcher's index and source along with the record.
 */
package unnamed;

/** The format of the media being read changed (kind 4). */
public final class StartedEvent implements ListenerEvent {
    public final LoadEventDispatcher dispatcher;
    public final MediaLoadRecord record;
    public final byte kind;

    public StartedEvent(LoadEventDispatcher dispatcher, MediaLoadRecord record, byte kind) {
        this.dispatcher = dispatcher;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onDownstreamFormatChanged(dispatcher.index, dispatcher.source, record);
    }
}
