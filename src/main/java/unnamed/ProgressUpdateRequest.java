/*
 * Delivered to each listener in turn. invoke casts owner, source and value to their event types
 * and reports the discard together with the dispatcher's index.
 */
package unnamed;

/** Kind 3: media upstream of the playback position was discarded, for a source's listeners. */
public final class ProgressUpdateRequest implements ListenerEvent {
    public final Object owner;
    public final Object source;
    public final Object value;
    public final byte kind;

    public ProgressUpdateRequest(Object owner, Object source, Object value, byte kind) {
        this.owner = owner;
        this.source = source;
        this.value = value;
        this.kind = kind;
    }

    /**
     * A ClassCastException is thrown if the owner is not a LoadEventDispatcher or the listener is
     * not an EventListener.
     */
    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onUpstreamDiscarded(
                ((LoadEventDispatcher) owner).index, (EventSource) source, (MediaLoadRecord) value);
    }
}
