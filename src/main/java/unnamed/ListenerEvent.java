package unnamed;

/** A load or playback event delivered to each registered listener. */
public interface ListenerEvent extends QueuedEvent, EventSink {
    @Override
    default void accept(SinkEvent listener) {
        invoke(listener);
    }
}
